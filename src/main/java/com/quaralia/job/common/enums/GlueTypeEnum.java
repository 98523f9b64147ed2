/*
 * Run mode enum with a single constant, JAVA.
 */
package com.quaralia.job.common.enums;

/**
 * 运行模式
 */
public enum GlueTypeEnum
{
    JAVA
}

/*
 * Block handling strategy enum with a single constant, DISCARD_LATER.
 */
package com.quaralia.job.common.enums;

/**
 * 阻塞处理策略
 */
public enum ExecutorBlockStrategyEnum
{
    DISCARD_LATER
}

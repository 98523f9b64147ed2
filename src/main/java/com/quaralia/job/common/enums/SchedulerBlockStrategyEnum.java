/*
 * Scheduler block strategy enum with a single constant, DISCARD_LATER.
 */
package com.quaralia.job.common.enums;

/**
 * 调度阻塞策略
 */
public enum SchedulerBlockStrategyEnum
{
    DISCARD_LATER
}

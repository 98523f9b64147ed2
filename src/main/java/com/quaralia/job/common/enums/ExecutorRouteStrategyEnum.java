/*
 * Routing strategy enum with a single constant, CONSISTENT_HASH.
 */
package com.quaralia.job.common.enums;

/**
 * 路由策略
 */
public enum ExecutorRouteStrategyEnum
{
    CONSISTENT_HASH
}

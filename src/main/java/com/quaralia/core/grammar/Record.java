/*
 * A string-keyed map that iterates its fields in the order they were first put.
 */
package com.quaralia.core.grammar;

import java.util.LinkedHashMap;

/**
 * 一条记录：按放入顺序保存字段
 */
public class Record extends LinkedHashMap<String, Object>
{
    private static final long serialVersionUID = 1L;
}

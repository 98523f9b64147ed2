/*
 * Null-safe string checks and lower-casing, each handed to commons-lang StringUtils.
 */
package com.quaralia.core.utils.string;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具类（null安全）
 */
public class StringUtil
{
    public static boolean isBlank(String str)
    {
        // Null, "" and whitespace-only text such as "  " all count as blank.
        return StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str)
    {
        return StringUtils.isNotBlank(str);
    }

    public static String toLowerCase(String str)
    {
        // Null input gives null rather than throwing.
        return StringUtils.lowerCase(str);
    }
}

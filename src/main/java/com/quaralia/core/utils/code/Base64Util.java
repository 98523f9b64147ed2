/*
 * Decodes Base64 text into bytes with the JDK's MIME decoder.
 */
package com.quaralia.core.utils.code;

import java.util.Base64;

/**
 * Base64编解码工具类
 */
public class Base64Util
{
    /**
     * 解码Base64文本（允许换行）
     */
    public static byte[] decodeBuffer(String str)
    {
        return Base64.getMimeDecoder().decode(str);
    }
}

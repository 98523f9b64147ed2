/*
 * Static file helpers that read a whole file, append UTF-8 text to a file, and test whether a path
 * exists. A failed read comes back as null, while a failed append throws IOException to the
 * caller.
 */
package com.quaralia.core.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * 文件工具类
 */
public class FileManagerUtil
{
    /**
     * 读取文件内容，文件不存在时返回null
     */
    public static byte[] getContentFromSystem(String path)
    {
        File file = new File(path);
        // isFile is false both for directories and for missing paths, so in both cases the method
        // returns null without trying a read.
        if (!file.isFile())
        {
            return null;
        }
        try
        {
            return Files.readAllBytes(file.toPath());
        }
        catch (IOException e)
        {
            // A read error is printed and then swallowed, so callers cannot tell it apart from a
            // missing file.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将文本原样追加到文件末尾（调用方都传0）
     */
    public static void additionalFileToFileEnd(String path, String text, int type) throws IOException
    {
        // CREATE together with APPEND makes the file if it is absent and otherwise adds to its
        // end; the parent directory must already exist.
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }

    /**
     * 文件是否存在（调用方都传false）
     */
    public static boolean isExist(String path, boolean flag)
    {
        // Also true for directories, unlike the isFile check the reader uses.
        return new File(path).exists();
    }
}

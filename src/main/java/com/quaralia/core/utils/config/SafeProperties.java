package com.quaralia.core.utils.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * 保留注释和原有行顺序的Properties：store时原样写回读入的行，新增的键追加在末尾，不写日期行
 */
public class SafeProperties extends Properties
{
    private static final long serialVersionUID = 1L;

    private List<String> lines = new ArrayList<>();

    private Set<Object> loadedKeys = new HashSet<>();

    @Override
    public synchronized void load(InputStream in) throws IOException
    {
        byte[] bytes = in.readAllBytes();
        super.load(new ByteArrayInputStream(bytes));
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.ISO_8859_1));
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            lines.add(line);
        }
        loadedKeys.addAll(keySet());
    }

    @Override
    public void store(OutputStream out, String comments) throws IOException
    {
        StringBuilder text = new StringBuilder();
        for (String line : lines)
        {
            text.append(line).append(System.lineSeparator());
        }
        for (String key : stringPropertyNames())
        {
            if (!loadedKeys.contains(key))
            {
                text.append(escape(key)).append('=').append(escape(getProperty(key))).append(System.lineSeparator());
            }
        }
        out.write(text.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String escape(String str)
    {
        StringBuilder text = new StringBuilder();
        for (char c : str.toCharArray())
        {
            text.append(c > 0x7e ? String.format("\\u%04x", (int) c) : c == '\\' ? "\\\\" : String.valueOf(c));
        }
        return text.toString();
    }
}

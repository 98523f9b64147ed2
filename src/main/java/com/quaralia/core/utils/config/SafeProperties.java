/*
 * Keeps a properties file's raw text next to its parsed values, so that store can write the file
 * back with its comments and layout. load parses the bytes once as ordinary Properties. It then
 * parses them again line by line, recording each logical line and the key it defines, and
 * snapshots the values into loaded. store walks the recorded lines and compares the current values
 * with that snapshot. It then appends the keys that are missing from the snapshot. Lines are kept
 * only if load ran before store.
 */
package com.quaralia.core.utils.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 保留注释和原有行顺序的Properties：store时原样写回读入的行，改了值的键就地改写，删除的键不再写出，新增的键追加在末尾，不写日期行
 */
public class SafeProperties extends Properties
{
    private static final long serialVersionUID = 1L;

    /**
     * Logical lines as read, with continuations joined by the platform line separator; index i
     * matches lineKeys index i.
     */
    private List<String> lines = new ArrayList<>();

    private List<String> lineKeys = new ArrayList<>();

    private Properties loaded = new Properties();

    @Override
    public synchronized void load(InputStream in) throws IOException
    {
        // The stream is read once so the same bytes feed both parses.
        byte[] bytes = in.readAllBytes();
        super.load(new ByteArrayInputStream(bytes));
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.ISO_8859_1));
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            String text = line;
            // A comment line is never treated as continued, even when it ends in a backslash.
            boolean comment = line.trim().startsWith("#") || line.trim().startsWith("!");
            // 以奇数个反斜杠结尾的行续接下一行
            while (!comment && (line.length() - line.replaceAll("\\\\+$", "").length()) % 2 == 1
                    && (line = reader.readLine()) != null)
            {
                // Reading the continuation here also advances the outer loop past it, so it is not
                // recorded again as its own line.
                text += System.lineSeparator() + line;
            }
            // Each logical line is parsed on its own to learn its key; a comment or blank line
            // parses empty and records a null key.
            Properties one = new Properties();
            one.load(new StringReader(text));
            lines.add(text);
            lineKeys.add(one.isEmpty() ? null : (String) one.keys().nextElement());
        }
        // Snapshot of the values as loaded, which store uses to tell unchanged, changed and new
        // keys apart.
        loaded.putAll(this);
    }

    @Override
    public void store(OutputStream out, String comments) throws IOException
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++)
        {
            String key = lineKeys.get(i);
            String value = key == null ? null : getProperty(key);
            // A keyless line or an unchanged value is written verbatim, and a changed value is
            // rewritten as key=value. A removed key has a null value, so its line is dropped. For
            // example, key=old set to new becomes key=new, and gone=1 after remove disappears.
            if (key == null || value != null && value.equals(loaded.getProperty(key)))
            {
                text.append(lines.get(i)).append(System.lineSeparator());
            }
            else if (value != null)
            {
                text.append(escape(key)).append('=').append(escape(value)).append(System.lineSeparator());
            }
        }
        // Keys absent from the snapshot go after all recorded lines; the comments argument is not
        // used.
        for (String key : stringPropertyNames())
        {
            if (!loaded.containsKey(key))
            {
                text.append(escape(key)).append('=').append(escape(getProperty(key))).append(System.lineSeparator());
            }
        }
        // ISO-8859-1 matches the encoding load read with, and escape has already turned every char
        // above 0x7e into an escape.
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

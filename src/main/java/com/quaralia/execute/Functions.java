/*
 * Static helpers that load a classpath resource as bytes, read a stream to its end, and turn an
 * exception's stack trace into text or into a new Exception. The Class-based getResCotnet decodes
 * the resource URL. If that URL points into a .jar, it cuts the path back to the archive file and
 * calls the jar-based overload, which scans the entries and strips a leading UTF-8 byte order
 * mark. Otherwise it reads the plain file through FileManagerUtil. makeException uses
 * getExceptionDetail and keeps only the message part of the first trace line. I/O failures are
 * printed and returned as null, not thrown.
 */
package com.quaralia.execute;

import com.quaralia.core.utils.file.FileManagerUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class Functions
{

    private static Logger logger = Logger.getLogger(Functions.class);

    /**
     * resName is resolved by Class.getResource, so a leading slash means the classpath root and
     * any other name is relative to cls's package. Returns null when the resource is not found or
     * the URL cannot be decoded.
     */
    public static byte[] getResCotnet(Class<?> cls, String resName)
    {
        URL fileURL = cls.getResource(resName);
        if (fileURL == null)
            return null;
        String path = "";
        try
        {
            // Decoding turns escapes such as %20 back into characters, so the path can be opened
            // on disk or as a jar.
            path = URLDecoder.decode(fileURL.getFile(), "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return null;
        }
        // Example: "file:/app/lib/x.jar!/conf/a.xml" is cut to "file:/app/lib/x.jar" and then to
        // "/app/lib/x.jar". Only the text up to the first ".jar" is kept.
        if (path.contains(".jar"))
        {
            path = path.substring(0, path.indexOf(".jar") + 4);
            if (path.startsWith("file:"))
                path = path.substring("file:".length());
            // The jar overload compares resName with entry names exactly, so resName must match
            // the name as stored in the archive.
            return getResCotnet(path, resName);
        }
        else
        {
            return FileManagerUtil.getContentFromSystem(path);
        }
    }

    /**
     * Opens the archive, finds the entry whose name equals resName, and reads it fully. Returns
     * null when no entry matches or when an IOException occurs.
     */
    public static byte[] getResCotnet(String jarfile, String resName)
    {
        try
        {
            JarFile file = new JarFile(jarfile);
            Enumeration<JarEntry> en = file.entries();
            JarEntry found = null;
            // The scan does not stop at the first match, so if several entries share the name, the
            // last one is used.
            while (en.hasMoreElements())
            {
                JarEntry jarent = en.nextElement();
                if (jarent.getName().equals(resName))
                {
                    found = jarent;
                }
            }
            if (found == null)
            {
                file.close();
                return null;
            }
            InputStream is = file.getInputStream(found);

            // Each byte is boxed into the list and len counts the bytes read, so after the loop
            // len equals lst.size().
            List<Byte> lst = new ArrayList<>();
            byte[] bts = new byte[1000];
            int len = 0;
            while (true)
            {
                int p = is.read(bts);
                if (p < 0)
                {
                    break;
                }
                else
                {
                    for (int i = 0; i < p; i++)
                    {
                        lst.add(bts[i]);
                    }
                    len += p;
                }
            }
            // 跳过UTF-8 BOM头
            int start = 0;
            // 239, 187 and 191 are the three bytes of the UTF-8 byte order mark. For example, a
            // 10-byte entry that starts with them yields a 7-byte array.
            if (lst.size() >= 3 && (lst.get(0) & 0xFF) == 239 && (lst.get(1) & 0xFF) == 187
                    && (lst.get(2) & 0xFF) == 191)
                start = 3;
            // An empty entry gives len 0 and start 0, so an empty array is returned, not null.
            byte[] ret = new byte[len - start];
            for (int i = start; i < len; i++)
            {
                ret[i - start] = lst.get(i);
            }
            file.close();
            return ret;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prints the full trace, including any causes, into memory and decodes it with the platform
     * default charset. Returns null only if that step throws.
     */
    public static String getExceptionDetail(Throwable ex)
    {
        String ret = null;

        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream pout = new PrintStream(out);
            ex.printStackTrace(pout);
            ret = new String(out.toByteArray());
            pout.close();
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds an Exception whose message is the first trace line with each "Exception:" prefix
     * removed, and whose cause is a plain Throwable holding the whole trace text. Returns null
     * when nothing is left, for example for an exception with an empty message, whose first line
     * is "java.lang.RuntimeException: ".
     */
    public static Exception makeException(Exception e)
    {
        String msg = getExceptionDetail(e);
        String firstline = msg;
        if (StringUtils.isNotBlank(msg))
        {
            // On Windows the line may end in "\r\n"; the trim before construction removes the
            // leftover "\r".
            if (msg.indexOf('\n') > 0)
                firstline = msg.substring(0, msg.indexOf('\n'));
            // 10 is the length of "Exception:". Example: "java.lang.RuntimeException:
            // java.io.IOException: disk full" is stripped twice and becomes "disk full".
            while (firstline.contains("Exception:"))
                firstline = firstline.substring(firstline.indexOf("Exception:") + 10);
        }
        Throwable th = new Throwable(msg);
        if (StringUtils.isNotBlank(firstline))
            return new Exception(firstline.trim(), th);
        else
            return null;
    }

    /**
     * Copies in 10240-byte chunks until read returns 0 or -1. A zero-length read therefore also
     * ends the copy. The stream is left open, and an IOException gives null.
     */
    public static byte[] ReadStreamByte(InputStream is)
    {
        try
        {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            int bufsize = 10240;
            byte[] buff = new byte[bufsize];
            int rc = 0;
            while ((rc = is.read(buff, 0, bufsize)) > 0)
            {
                swapStream.write(buff, 0, rc);
            }
            return swapStream.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static void sendRestReadySignal()
    {

    }
}

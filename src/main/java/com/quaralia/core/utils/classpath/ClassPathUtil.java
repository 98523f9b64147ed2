/*
 * Resolves filesystem paths from the context class loader's root resource: getClassesPath gives
 * the decoded classes directory ending in a slash, getDeployWarPath cuts it before
 * WEB-INF/classes/, and getWebContext takes that directory's last name.
 */
package com.quaralia.core.utils.classpath;

import java.io.File;
import java.net.URI;
import java.net.URL;

/**
 * 类路径工具类
 */
public class ClassPathUtil
{
    private static final String WEB_CLASSES = "WEB-INF/classes/";

    /**
     * classes目录（类路径中的第一个目录，已解码），以分隔符结尾
     */
    public static String getClassesPath()
    {
        URL url = Thread.currentThread().getContextClassLoader().getResource("");
        // With no root resource the working directory is used; URI.create decodes escapes, so a
        // URL path /tmp/web%20app/ becomes /tmp/web app/.
        String path = url == null ? new File("").getAbsolutePath() : URI.create(url.getPath()).getPath();
        return path.endsWith("/") ? path : path + "/";
    }

    /**
     * web应用的根目录：WEB-INF/classes/之前的部分，不在WEB-INF中时为classes目录本身
     */
    public static String getDeployWarPath()
    {
        String path = getClassesPath();
        // For /srv/demoapp/WEB-INF/classes/ this gives /srv/demoapp/, whose name demoapp is the
        // web context.
        int index = path.indexOf(WEB_CLASSES);
        return index == -1 ? path : path.substring(0, index);
    }

    /**
     * web应用根目录的名称
     */
    public static String getWebContext()
    {
        return new File(getDeployWarPath()).getName();
    }
}

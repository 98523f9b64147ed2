/*
 * Tests what ConfigUtil2 reads for the web application settings, page suffix and open page and
 * action lists, and how it writes properties files. It also tests how SafeProperties round-trips a
 * file. The class-loader test swaps the thread's context class loader for one over a temporary
 * directory whose name contains a space. It restores the original loader in finally so that later
 * tests see the normal classpath again.
 */
package com.quaralia.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.quaralia.core.utils.config.SafeProperties;

public class ConfigUtil2Test
{
    @Test
    public void readsWebXml()
    {
        assertEquals("demoapp", ConfigUtil2.appName);
        assertEquals("frame/error/error", ConfigUtil2.ERROR_PAGE);
        assertEquals("frame/nopage/nopage", ConfigUtil2.NO_PAGE);
        assertEquals(Collections.singletonList(Collections.singletonMap("rest", Arrays.asList("/rest/*"))),
                ConfigUtil2.getServletList());
        assertFalse(ConfigUtil2.isEnableAutoDelay());
        assertTrue(ConfigUtil2.isCustomResourceFilter());
        assertTrue(ConfigUtil2.isEnableCluster());
        assertTrue(ConfigUtil2.isEnableCAS());
        assertEquals("https://cas.example/login", ConfigUtil2.getCasServerLoginUrl());
    }

    @Test
    public void readsEpointFrameProperties()
    {
        assertTrue(ConfigUtil2.isEpointFrameEnv());
        List<String> pages = ConfigUtil2.getOpenPages();
        assertTrue(pages.containsAll(Arrays.asList("demo/open", "demo/other", "druid")));
        assertTrue(ConfigUtil2.getOpenActions().containsAll(Arrays.asList("f9dataaction", "demoaction")));
        assertEquals(".html", ConfigUtil2.getPageSuffix());
    }

    @Test
    public void findsEpointFramePropertiesUnderAPathWithSpaces() throws Exception
    {
        Path classes = Files.createTempDirectory("web app");
        Files.createFile(classes.resolve("epointframe.properties")).toFile().deleteOnExit();
        classes.toFile().deleteOnExit();
        // Initialises ConfigUtil2 under the normal loader first, so its static setup does not run
        // while the temporary loader is installed.
        Class.forName(ConfigUtil2.class.getName());
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // A null parent leaves only the temp directory and bootstrap classes visible; that
        // directory's URL path carries %20 for the space.
        try (URLClassLoader web = new URLClassLoader(new URL[] { classes.toUri().toURL() }, null))
        {
            thread.setContextClassLoader(web);
            // Asked while the context loader sees only the temp directory, which holds just the
            // empty epointframe.properties.
            assertTrue(ConfigUtil2.isEpointFrameEnv());
        }
        finally
        {
            thread.setContextClassLoader(loader);
        }
    }

    @Test
    public void writePropertiesAddsOnlyNewKeysUnderTheNote() throws Exception
    {
        File file = File.createTempFile("config", ".properties");
        file.deleteOnExit();
        // A comment line and one existing key, separated by \n.
        Files.write(file.toPath(), "# comment\nkey=old".getBytes(StandardCharsets.ISO_8859_1));
        Map<String, String> values = new LinkedHashMap<>();
        values.put("key", "new");
        values.put("added", "value");
        // The map's new value for key must not overwrite the existing key=old; only added is
        // written, after a #note line.
        ConfigUtil2.writeProperties(file.getPath(), values, "note");
        assertEquals(Arrays.asList("# comment", "key=old", "#note", "added=value"),
                Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void safePropertiesStoresChangedAndRemovedKeys() throws Exception
    {
        SafeProperties pps = new SafeProperties();
        // The list value ends in a single backslash, so list=a,\ and the following "  b" form one
        // logical line.
        pps.load(new ByteArrayInputStream("# comment\nkey=old\nlist=a,\\\n  b\ngone=1".getBytes()));
        pps.setProperty("key", "new");
        pps.remove("gone");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only key was changed and gone removed, so the comment and both list lines come back
        // verbatim, key is rewritten and gone's line is dropped.
        pps.store(out, null);
        // Splitting on System.lineSeparator matches the separator store writes, so the check works
        // on any platform.
        assertEquals(Arrays.asList("# comment", "key=new", "list=a,\\", "  b"),
                Arrays.asList(out.toString().split(System.lineSeparator())));
    }
}

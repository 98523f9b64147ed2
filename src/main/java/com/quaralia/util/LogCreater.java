/*
 * Sets up a log4j 2 console configuration on first use and hands out log4j 1 style Logger
 * instances. createLog builds a root logger at INFO with one console appender, whose charset
 * depends on the operating system. It installs the configuration through Configurator.initialize
 * and then sets a static flag, so later calls only look up the logger.
 */
package com.quaralia.util;

import com.quaralia.core.utils.string.StringUtil;

import java.nio.charset.Charset;

import org.apache.log4j.Logger;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class LogCreater
{
    /**
     * Guards the one-time setup; it is set only after the configuration has been pushed to the
     * loggers.
     */
    private static boolean hasinited = false;

    public static Logger createLog(Class<?> cls)
    {

        if (hasinited == false)
        {
            ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
            builder.add(builder.newRootLogger(Level.INFO));
            LoggerContext ctx = Configurator.initialize(builder.build());
            Configuration config = ctx.getConfiguration();
            String encodeType = "UTF-8";
        String osName = System.getProperty("os.name");
        // os.name is compared in lower case, so "Windows 10" selects GBK and "Linux" keeps UTF-8.
        // Any name that contains "win" counts, so "Darwin" also selects GBK.
        if (!StringUtil.toLowerCase(osName).contains("win"))
        {
            encodeType = "UTF-8";
        }
        else
        {
            encodeType = "GBK";
        }
        // Each line is printed as "#### <date> [<level>|<logger name>] <message>" followed by a
        // newline.
        PatternLayout layout = PatternLayout.newBuilder().withCharset(Charset.forName(encodeType))
                .withPattern("#### %d [%p|%c] %m%n").build();
            Appender appender = ConsoleAppender.newBuilder().withName("Console").withImmediateFlush(true)
                    .withLayout(layout).build();
            // The appender is started before it is attached, so it is ready to write once the
            // loggers are updated.
            appender.start();
            // Any appender already named "Console" is removed first, so the root logger never
            // holds two appenders with that name.
            config.getRootLogger().removeAppender("Console");
            config.getRootLogger().addAppender(appender, null, null);
            config.getLoggerConfig("org").addAppender(appender, null, null);
            // updateLoggers applies the changed configuration to loggers that already exist.
            ctx.updateLoggers(config);
            ChangePatten("org");
            hasinited = true;
        }
        // Returns a logger for cls whether or not setup ran on this call.
        return Logger.getLogger(cls);
    }

    public static void ChangePatten(Class<?> cls)
    {
    }

    public static void ChangePatten(String clsname)
    {
    }

    public static void ChangeLevel(Class<?> cls, Level level)
    {
    }

    public static void ChangeLevel(String clsname, Level level)
    {
    }
}

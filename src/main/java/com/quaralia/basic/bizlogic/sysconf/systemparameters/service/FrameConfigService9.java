/*
 * Looks up a configuration value by name, passing the name straight to ConfigUtil2 and returning
 * its answer unchanged.
 */
package com.quaralia.basic.bizlogic.sysconf.systemparameters.service;

import com.quaralia.execute.ConfigUtil2;

/**
 * 框架系统参数服务：读取epointframe.properties
 */
public class FrameConfigService9
{
    public String getFrameConfigValue(String name)
    {
        return ConfigUtil2.getConfigValue(name);
    }
}

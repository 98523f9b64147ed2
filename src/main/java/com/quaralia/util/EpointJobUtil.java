/*
 * Creates registry and job clients for a job-scheduling service, using settings read once through
 * ConfigUtil2 when the class is loaded. Both factory methods follow the same steps: require a
 * registry address, pass the access token, and add a timeout only when one is configured. Any
 * failure is logged and rethrown as a RuntimeException that carries only the original message.
 */
package com.quaralia.util;

import com.quaralia.execute.ConfigUtil2;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.job.sdk.EpointJobClient;
import com.quaralia.job.sdk.RegistryClient;

import org.apache.log4j.Logger;

public class EpointJobUtil
{
    private static Logger logger = Logger.getLogger(EpointJobUtil.class);
    /**
     * Uses epoint.job.registry.addresses from "application" when it is not blank, and otherwise
     * xxl.admin.url from "epointframe". These values are fixed at class load, so later config
     * changes are not seen.
     */
    private static String registryAddress = StringUtil
            .isNotBlank(ConfigUtil2.getConfigValue("application", "epoint.job.registry.addresses"))
                    ? ConfigUtil2.getConfigValue("application", "epoint.job.registry.addresses")
                    : ConfigUtil2.getConfigValue("epointframe", "xxl.admin.url");
    private static String accessToken = ConfigUtil2.getConfigValue("application", "epoint.job.accessToken");
    private static String timeout = ConfigUtil2.getConfigValue("application", "epoint.job.executor.timeout");

    /**
     * Builds a new RegistryClient on every call. A non-numeric timeout makes parseInt throw, and
     * that error is rethrown below. accessToken is passed without any check.
     */
    public static RegistryClient getRegistryClient()
    {
        RegistryClient client = null;
        try
        {
            if (!StringUtil.isNotBlank(registryAddress))
            {
                throw new RuntimeException("application.properties中统一调度相关配置未配置完整，请检查配置！");
            }
            if (StringUtil.isNotBlank(timeout))
            {
                client = new RegistryClient(registryAddress, accessToken, Integer.parseInt(timeout));
            }
            else
            {
                client = new RegistryClient(registryAddress, accessToken);
            }
            return client;
        }
        catch (Exception e)
        {
            logger.info(e);
            // Only the message is carried over, so callers see neither the original exception type
            // nor its stack trace.
            throw new RuntimeException(e.getMessage());
        }

    }

    /**
     * Same checks and timeout handling as getRegistryClient, but builds a new EpointJobClient on
     * every call.
     */
    public static EpointJobClient getJobClient()
    {
        EpointJobClient client = null;
        try
        {
            if (!StringUtil.isNotBlank(registryAddress))
            {
                throw new RuntimeException("application.properties中统一调度相关配置未配置完整，请检查配置！");
            }
            if (StringUtil.isNotBlank(timeout))
            {
                client = new EpointJobClient(registryAddress, accessToken, Integer.parseInt(timeout));
            }
            else
            {
                client = new EpointJobClient(registryAddress, accessToken);
            }
            return client;
        }
        catch (Exception e)
        {
            logger.info(e);
            throw new RuntimeException(e.getMessage());
        }
    }
}

/*
 * Builds JDBCSettings, which pair a DataSourceConfig with a Database helper and a
 * ConnectionProvider, from three kinds of input: a DataSourceConfig, the split-table config class,
 * or a javax.sql DataSource. getJDBCSettings dispatches on the input type. For a config it calls
 * buildJDBCSettings and then gets a provider from getConnectionProvider, usually cached by guid in
 * a static map. A DataSource from Druid, Proxool or c3p0 is first turned back into a
 * DataSourceConfig by a pool plugin, and then goes through the same build path.
 */
package com.quaralia.execute;

import com.quaralia.core.utils.reflect.ReflectUtil;
import com.quaralia.database.jdbc.config.IDataSourceConfigHelper;
import com.quaralia.database.jdbc.config.JDBCSettings;
import com.quaralia.database.jdbc.connection.ConnectionProvider;
import com.quaralia.database.jdbc.connection.DataSourceConfig;
import com.quaralia.database.jdbc.connection.DatasourceConnectionProvider;
import com.quaralia.database.jdbc.connection.DriverManagerConnectionProvider;
import com.quaralia.database.jdbc.connection.XADatasourceConnectionProvider;
import com.quaralia.database.jdbc.connection.proxool.C3p0Plugin;
import com.quaralia.database.jdbc.connection.proxool.DruidPlugin;
import com.quaralia.database.jdbc.connection.proxool.DsPlugin;
import com.quaralia.database.jdbc.connection.proxool.ProxoolPlugin;
import com.quaralia.database.jdbc.database.Database;
import com.quaralia.database.jdbc.exception.JDBCException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * jdbc处理类
 */
public class JDBCFactory2
{
    /**
     * Provider cache keyed by the config's guid, shared by every caller in the process. It is
     * written only by getJDBCSettings.
     */
    private static Map<String, ConnectionProvider> jsList = new HashMap<>();

    /**
     * Returns null for any other input type. A null dsObj throws NullPointerException at the
     * getClass call.
     */
    public static JDBCSettings getJDBCSettings(Object dsObj) throws JDBCException
    {
        JDBCSettings js = null;
        if (dsObj instanceof DataSourceConfig)
        {
            DataSourceConfig ds = (DataSourceConfig) dsObj;
            js = buildJDBCSettings(ds);
            ConnectionProvider connectionProvider = null;
            // For jta, or refreshType 2, a new provider is built on every call and never cached.
            // For refreshType 1, a new one is built and replaces the cached entry. For any other
            // value, the cached provider for the guid is reused once it exists.
            if ("jta".equals(ds.getDsType()) || ds.getRefreshType() == 2)
            {
                // 每次都重新创建连接池
                connectionProvider = getConnectionProvider(ds);
            }
            else
            {
                // 优先从缓存里面取
                connectionProvider = jsList.get(ds.getGuid());

                if (connectionProvider == null || ds.getRefreshType() == 1)
                {
                    connectionProvider = getConnectionProvider(ds);
                    jsList.put(ds.getGuid(), connectionProvider);
                }
            }
            js.setConnectionProvider(connectionProvider);
        }
        else if ("com.quaralia.database.jdbc.config.SplitTableConfig".equalsIgnoreCase(dsObj.getClass().getName()))
        {
            // The class is matched by name and its method is called by reflection, so this code
            // needs no compile-time dependency on it. Its own toJDBCSettings supplies the
            // provider.
            js = (JDBCSettings) ReflectUtil.invokeMethodWithObj(dsObj, "toJDBCSettings");
        }
        else if (dsObj instanceof DataSource)
        {// 直接传数据源的方式，暂时不支持jta连接方式
            DataSource ds = (DataSource) dsObj;
            js = buildJDBCSettings(ds);
            // The given DataSource is wrapped directly, so this branch never takes the jta path.
            ConnectionProvider connectionProvider = new DatasourceConnectionProvider(ds);
            js.setConnectionProvider(connectionProvider);
        }
        return js;
    }

    /**
     * The plugin is chosen by the exact class name, compared ignoring case. For any other pool
     * class, ds stays null and is still passed on to buildJDBCSettings.
     */
    public static JDBCSettings buildJDBCSettings(DataSource source) throws JDBCException
    {
        try
        {
            DsPlugin plugin = null;
            if ("com.alibaba.druid.pool.DruidDataSource".equalsIgnoreCase(source.getClass().getName()))
            {
                plugin = new DruidPlugin();
            }
            else if ("org.logicalcobwebs.proxool.ProxoolDataSource".equalsIgnoreCase(source.getClass().getName()))
            {
                plugin = new ProxoolPlugin();
            }
            else if ("com.mchange.v2.c3p0.ComboPooledDataSource".equalsIgnoreCase(source.getClass().getName()))
            {
                plugin = new C3p0Plugin();
            }

            DataSourceConfig ds = null;
            if (null != plugin)
            {
                ds = plugin.reversal(source);
            }

            return buildJDBCSettings(ds);

        }
        catch (Exception e)
        {
            // Any failure, including one from plugin.reversal, is wrapped in a JDBCException.
            throw new JDBCException("jdbc config error", e);
        }
    }

    /**
     * Takes the first helper whose identity equals the config's database name, ignoring case.
     * getDataSourceHelper returns an empty list, so the loop body never runs and database stays
     * null.
     */
    public static JDBCSettings buildJDBCSettings(DataSourceConfig ds) throws JDBCException
    {
        JDBCSettings js = new JDBCSettings();
        try
        {
            Database database = null;
            List<IDataSourceConfigHelper> idch_list = getDataSourceHelper();

            for (IDataSourceConfigHelper idch : idch_list)
            {
                if (idch.getIdentity().equalsIgnoreCase(ds.getDatabase()))
                {
                    database = idch.getDBHelper(ds);
                    break;
                }
            }

            js.setDatabase(database);
        }
        catch (Exception e)
        {
            throw new JDBCException("jdbc config error", e);
        }
        js.setDs(ds);
        return js;
    }

    /**
     * dsType "jdbc" selects the driver-manager provider and "jta" the XA provider. Any other
     * value, including null, selects the DataSource provider. configure(ds) runs before the
     * provider is returned.
     */
    public static ConnectionProvider getConnectionProvider(DataSourceConfig ds) throws JDBCException
    {
        ConnectionProvider connectionProvider;
        if ("jdbc".equals(ds.getDsType()))
            connectionProvider = new DriverManagerConnectionProvider();
        else if ("jta".equals(ds.getDsType()))
            connectionProvider = new XADatasourceConnectionProvider();
        else
            connectionProvider = new DatasourceConnectionProvider();

        connectionProvider.configure(ds);
        return connectionProvider;
    }

    /**
     * 返回空的数据源配置帮助类列表
     */
    public static List<IDataSourceConfigHelper> getDataSourceHelper()
    {
        return new ArrayList<>();
    }

}

/*
 * Recovers a DataSourceConfig from a Proxool data source's driver URL, user, password and driver.
 */
package com.quaralia.database.jdbc.connection.proxool;

import com.quaralia.database.jdbc.connection.DataSourceConfig;

import javax.sql.DataSource;

import org.logicalcobwebs.proxool.ProxoolDataSource;

/**
 * Proxool连接池插件
 */
public class ProxoolPlugin implements DsPlugin
{
    @Override
    public DataSourceConfig reversal(DataSource source)
    {
        // Any other DataSource type fails here with ClassCastException.
        ProxoolDataSource pool = (ProxoolDataSource) source;
        return DsPlugin.toConfig(pool.getDriverUrl(), pool.getUser(), pool.getPassword(), pool.getDriver());
    }
}

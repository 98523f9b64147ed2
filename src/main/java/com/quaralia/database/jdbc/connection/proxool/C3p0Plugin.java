/*
 * Recovers a DataSourceConfig from a c3p0 pooled data source's URL, user, password and driver
 * class.
 */
package com.quaralia.database.jdbc.connection.proxool;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.quaralia.database.jdbc.connection.DataSourceConfig;

import javax.sql.DataSource;

/**
 * c3p0连接池插件
 */
public class C3p0Plugin implements DsPlugin
{
    @Override
    public DataSourceConfig reversal(DataSource source)
    {
        // Any other DataSource type fails here with ClassCastException.
        ComboPooledDataSource pool = (ComboPooledDataSource) source;
        return DsPlugin.toConfig(pool.getJdbcUrl(), pool.getUser(), pool.getPassword(), pool.getDriverClass());
    }
}

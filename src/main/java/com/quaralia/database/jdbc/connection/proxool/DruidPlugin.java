/*
 * Recovers a DataSourceConfig from a Druid pool's URL, user name, password and driver class name.
 */
package com.quaralia.database.jdbc.connection.proxool;

import com.alibaba.druid.pool.DruidDataSource;
import com.quaralia.database.jdbc.connection.DataSourceConfig;

import javax.sql.DataSource;

/**
 * Druid连接池插件
 */
public class DruidPlugin implements DsPlugin
{
    @Override
    public DataSourceConfig reversal(DataSource source)
    {
        // Druid XA data sources pass this cast because they are subclasses; any other type throws
        // ClassCastException.
        DruidDataSource pool = (DruidDataSource) source;
        return DsPlugin.toConfig(pool.getUrl(), pool.getUsername(), pool.getPassword(), pool.getDriverClassName());
    }
}

/*
 * Contract for turning a pool-specific DataSource back into a DataSourceConfig, with a shared
 * static builder that the plugins use to fill in the connection fields.
 */
package com.quaralia.database.jdbc.connection.proxool;

import com.quaralia.database.jdbc.connection.DataSourceConfig;

import javax.sql.DataSource;

/**
 * 连接池插件：把连接池数据源还原为数据源配置
 */
public interface DsPlugin
{
    DataSourceConfig reversal(DataSource source);

    /**
     * 由连接池的连接信息生成数据源配置
     */
    static DataSourceConfig toConfig(String url, String userName, String password, String driverClass)
    {
        // Only the URL, user name, password and driver class are set; guid, connection mode,
        // refresh type and database type keep their defaults of null or 0.
        DataSourceConfig ds = new DataSourceConfig();
        ds.setUrl(url);
        ds.setUserName(userName);
        ds.setPassword(password);
        ds.setDriverClass(driverClass);
        return ds;
    }
}

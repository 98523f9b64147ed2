/*
 * Mutable holder that groups a data source configuration, a Database helper and a
 * ConnectionProvider. The setters store references without checking that the three belong
 * together, and each getter returns null until its setter has been called.
 */
package com.quaralia.database.jdbc.config;

import com.quaralia.database.jdbc.connection.ConnectionProvider;
import com.quaralia.database.jdbc.connection.DataSourceConfig;
import com.quaralia.database.jdbc.database.Database;

/**
 * jdbc设置：数据源配置、数据库帮助类和连接提供者
 */
public class JDBCSettings
{
    private DataSourceConfig ds;

    private Database database;

    private ConnectionProvider connectionProvider;

    public DataSourceConfig getDs()
    {
        return ds;
    }

    public void setDs(DataSourceConfig ds)
    {
        this.ds = ds;
    }

    public Database getDatabase()
    {
        return database;
    }

    public void setDatabase(Database database)
    {
        this.database = database;
    }

    public ConnectionProvider getConnectionProvider()
    {
        return connectionProvider;
    }

    public void setConnectionProvider(ConnectionProvider connectionProvider)
    {
        this.connectionProvider = connectionProvider;
    }
}

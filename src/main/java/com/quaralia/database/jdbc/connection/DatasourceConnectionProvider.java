/*
 * Supplies connections from a javax.sql.DataSource, which is either one handed to the constructor
 * or a Druid pool that configure builds from a DataSourceConfig. newPool decides which pool class
 * configure creates, and getConnection borrows from whichever data source is current.
 */
package com.quaralia.database.jdbc.connection;

import com.alibaba.druid.pool.DruidDataSource;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.jdbc.exception.JDBCException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * 从数据源获取连接：传入的数据源，或按配置创建的Druid连接池
 */
public class DatasourceConnectionProvider implements ConnectionProvider
{
    private DataSource dataSource;

    /**
     * With this constructor there is no data source until configure runs, so calling getConnection
     * first throws NullPointerException.
     */
    public DatasourceConnectionProvider()
    {
    }

    public DatasourceConnectionProvider(DataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    @Override
    public void configure(DataSourceConfig ds) throws JDBCException
    {
        // Each call builds a new pool and replaces any earlier data source, including one given to
        // the constructor.
        DruidDataSource pool = newPool();
        // A blank driver class leaves the pool's driver name unset instead of setting an empty
        // value.
        if (StringUtil.isNotBlank(ds.getDriverClass()))
        {
            pool.setDriverClassName(ds.getDriverClass());
        }
        pool.setUrl(ds.getUrl());
        pool.setUsername(ds.getUserName());
        pool.setPassword(ds.getPassword());
        dataSource = pool;
    }

    /**
     * Subclasses override this to change the pool type while reusing the same configuration steps.
     */
    protected DruidDataSource newPool()
    {
        return new DruidDataSource();
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        return dataSource.getConnection();
    }
}

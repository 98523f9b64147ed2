/*
 * Opens connections directly through java.sql.DriverManager, using the URL and credentials of a
 * stored DataSourceConfig. configure loads the driver class first, then keeps the config for
 * getConnection.
 */
package com.quaralia.database.jdbc.connection;

import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.database.jdbc.exception.JDBCException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 通过DriverManager获取连接
 */
public class DriverManagerConnectionProvider implements ConnectionProvider
{
    private DataSourceConfig ds;

    @Override
    public void configure(DataSourceConfig ds) throws JDBCException
    {
        try
        {
            // A blank driver class skips loading and relies on drivers already registered with
            // DriverManager.
            if (StringUtil.isNotBlank(ds.getDriverClass()))
            {
                Class.forName(ds.getDriverClass());
            }
        }
        catch (ClassNotFoundException e)
        {
            throw new JDBCException("jdbc driver not found", e);
        }
        // The config is stored only after a successful load, so a failed call keeps any earlier
        // config; it is kept by reference, so later setter calls on it affect future connections.
        this.ds = ds;
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        // Each call opens a new connection; without a prior configure, ds is null and this throws
        // NullPointerException.
        return DriverManager.getConnection(ds.getUrl(), ds.getUserName(), ds.getPassword());
    }
}

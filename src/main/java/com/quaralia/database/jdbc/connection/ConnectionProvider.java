/*
 * Abstraction over how JDBC connections are obtained for a DataSourceConfig.
 */
package com.quaralia.database.jdbc.connection;

import com.quaralia.database.jdbc.exception.JDBCException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 连接提供者
 */
public interface ConnectionProvider
{
    /**
     * In the implementations shown, getConnection depends on what this call or a constructor
     * stored, so one of them must come first.
     */
    void configure(DataSourceConfig ds) throws JDBCException;

    Connection getConnection() throws SQLException;
}

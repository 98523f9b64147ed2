/*
 * Contract for a database-type helper: an identity string, and a Database built from a data source
 * configuration.
 */
package com.quaralia.database.jdbc.config;

import com.quaralia.database.jdbc.connection.DataSourceConfig;
import com.quaralia.database.jdbc.database.Database;

/**
 * 数据源配置帮助接口
 */
public interface IDataSourceConfigHelper
{
    /**
     * 数据库类型标识
     */
    String getIdentity();

    Database getDBHelper(DataSourceConfig ds);
}

package com.quaralia.database.jdbc.database;

/**
 * 数据库方言帮助类，由IDataSourceConfigHelper按数据库类型提供
 */
public interface Database
{
}

/*
 * Variant of the data-source provider whose configure builds an XA-capable Druid data source with
 * the same driver, URL and credentials.
 */
package com.quaralia.database.jdbc.connection;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.pool.xa.DruidXADataSource;

/**
 * jta方式：按配置创建XA数据源
 */
public class XADatasourceConnectionProvider extends DatasourceConnectionProvider
{
    @Override
    protected DruidDataSource newPool()
    {
        return new DruidXADataSource();
    }
}

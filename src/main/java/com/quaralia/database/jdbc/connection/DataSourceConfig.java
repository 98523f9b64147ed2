/*
 * Mutable bean describing one data source: its identity, connection mode, refresh mode and
 * database type, plus the JDBC driver, URL and credentials. DsPlugin.toConfig fills only the URL,
 * user name, password and driver class, leaving the rest at their defaults. The connection
 * providers read only the driver class, URL, user name and password.
 */
package com.quaralia.database.jdbc.connection;

/**
 * 数据源配置
 */
public class DataSourceConfig
{
    // 数据源Guid
    private String guid;

    // 连接方式：jdbc、jta，其余为连接池
    private String dsType;

    // 刷新方式：1每次重建并缓存，2每次重建不缓存
    private int refreshType;

    // 数据库类型
    private String database;

    // 驱动类
    private String driverClass;

    // 连接地址
    private String url;

    // 用户名
    private String userName;

    // 密码
    private String password;

    /**
     * Like every String property here, null until its setter is called.
     */
    public String getGuid()
    {
        return guid;
    }

    public void setGuid(String guid)
    {
        this.guid = guid;
    }

    public String getDsType()
    {
        return dsType;
    }

    public void setDsType(String dsType)
    {
        this.dsType = dsType;
    }

    /**
     * Defaults to 0 when never set, which matches neither documented mode.
     */
    public int getRefreshType()
    {
        return refreshType;
    }

    public void setRefreshType(int refreshType)
    {
        this.refreshType = refreshType;
    }

    public String getDatabase()
    {
        return database;
    }

    public void setDatabase(String database)
    {
        this.database = database;
    }

    public String getDriverClass()
    {
        return driverClass;
    }

    public void setDriverClass(String driverClass)
    {
        this.driverClass = driverClass;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}

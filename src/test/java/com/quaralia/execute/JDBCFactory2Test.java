/*
 * Tests JDBCFactory2 against in-memory H2 databases. It covers building settings from a
 * DataSourceConfig, caching connection providers by guid, and building settings from existing
 * Druid, C3P0 and Proxool pools. Each config's guid also names its H2 memory database, so configs
 * with different guids reach different databases.
 */
package com.quaralia.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.alibaba.druid.pool.DruidDataSource;
import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.quaralia.database.jdbc.config.JDBCSettings;
import com.quaralia.database.jdbc.connection.ConnectionProvider;
import com.quaralia.database.jdbc.connection.DataSourceConfig;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;
import org.logicalcobwebs.proxool.ProxoolDataSource;

public class JDBCFactory2Test
{
    private static DataSourceConfig config(String guid, String dsType, int refreshType)
    {
        DataSourceConfig ds = new DataSourceConfig();
        ds.setGuid(guid);
        ds.setDsType(dsType);
        ds.setRefreshType(refreshType);
        ds.setUrl("jdbc:h2:mem:" + guid);
        ds.setUserName("sa");
        ds.setPassword("");
        return ds;
    }

    private static ConnectionProvider provider(DataSourceConfig ds) throws Exception
    {
        return JDBCFactory2.getJDBCSettings(ds).getConnectionProvider();
    }

    private static void assertServes(JDBCSettings js, String url) throws Exception
    {
        assertEquals(url, js.getDs().getUrl());
        assertEquals("sa", js.getDs().getUserName());
        try (Connection conn = js.getConnectionProvider().getConnection())
        {
            // The connection's own metadata URL must match, showing that the provider connects to
            // the configured database.
            assertEquals(url, conn.getMetaData().getURL());
        }
    }

    @Test
    public void jdbcConfigRunsAQuery() throws Exception
    {
        // select 6 * 7 needs no table, so this exercises only the connection path.
        try (Connection conn = provider(config("query", "jdbc", 0)).getConnection();
                ResultSet rs = conn.createStatement().executeQuery("select 6 * 7"))
        {
            rs.next();
            assertEquals(42, rs.getInt(1));
        }
    }

    @Test
    public void providersAreCachedByGuidUnlessRefreshedOrJta() throws Exception
    {
        ConnectionProvider cached = provider(config("cache", "pool", 0));
        // Same guid with refreshType 0 returns the provider cached by the first call.
        assertSame(cached, provider(config("cache", "pool", 0)));
        // refreshType 2 yields a fresh provider but leaves the cache entry alone, as the next
        // assertSame shows.
        assertNotSame(cached, provider(config("cache", "pool", 2)));
        assertSame(cached, provider(config("cache", "pool", 0)));
        // Two jta configs with the same guid never share a provider.
        assertNotSame(provider(config("cache", "jta", 0)), provider(config("cache", "jta", 0)));
        assertSame(cached, provider(config("cache", "pool", 0)));
        // refreshType 1 builds a new provider and replaces the cached one, so later refreshType 0
        // calls return it.
        ConnectionProvider refreshed = provider(config("cache", "pool", 1));
        assertNotSame(cached, refreshed);
        assertSame(refreshed, provider(config("cache", "pool", 0)));
    }

    @Test
    public void pooledDataSourcesAreReversedAndServeConnections() throws Exception
    {
        // getJDBCSettings must read the URL and user back out of each pool into js.getDs().
        DruidDataSource druid = new DruidDataSource();
        druid.setUrl("jdbc:h2:mem:druid");
        druid.setUsername("sa");
        assertServes(JDBCFactory2.getJDBCSettings(druid), "jdbc:h2:mem:druid");

        ComboPooledDataSource c3p0 = new ComboPooledDataSource();
        c3p0.setJdbcUrl("jdbc:h2:mem:c3p0");
        c3p0.setUser("sa");
        assertServes(JDBCFactory2.getJDBCSettings(c3p0), "jdbc:h2:mem:c3p0");

        ProxoolDataSource proxool = new ProxoolDataSource("proxool");
        proxool.setDriver("org.h2.Driver");
        proxool.setDriverUrl("jdbc:h2:mem:proxool");
        proxool.setUser("sa");
        proxool.setPassword("");
        // a ProxoolDataSource made in code starts with every limit at 0
        proxool.setMaximumConnectionCount(1);
        proxool.setMaximumActiveTime(60000);
        proxool.setMaximumConnectionLifetime(60000);
        proxool.setHouseKeepingSleepTime(60000);
        assertServes(JDBCFactory2.getJDBCSettings(proxool), "jdbc:h2:mem:proxool");
    }
}

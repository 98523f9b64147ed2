/*
 * Tests PackageJsonUtil.getParams, which turns a JSON array into one Record per object, and checks
 * that a value set on RDDCache.getInstance() is seen through later getInstance calls.
 */
package com.quaralia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quaralia.core.grammar.Record;

import java.util.List;

import org.junit.Test;

public class HelpersTest
{
    @Test
    public void getParamsGivesARecordPerObject()
    {
        List<Record> params = PackageJsonUtil.getParams("[{\"name\":\"a\",\"size\":3},{\"name\":\"b\"}]");
        assertEquals(2, params.size());
        assertEquals("a", params.get(0).get("name"));
        // assertEquals(3, Object) boxes 3 to Integer, so size must come back as an Integer, not a
        // Long or a String.
        assertEquals(3, params.get(0).get("size"));
        assertEquals("b", params.get(1).get("name"));
    }

    @Test
    public void rddCacheIsSharedThroughTheInstance()
    {
        RDDCache.getInstance().setValue("rdd", "value");
        assertSame(RDDCache.getInstance(), RDDCache.getInstance());
        assertEquals("value", RDDCache.getInstance().getValue("rdd"));
    }
}

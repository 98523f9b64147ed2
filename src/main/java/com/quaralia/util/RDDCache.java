package com.quaralia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * RDD缓存类
 */
public class RDDCache
{

    private RDDCache()
    {
        map = new HashMap<String, Object>();
    }

    private volatile static RDDCache s = null;

    public synchronized static RDDCache getInstance() {
        if (s == null) {
            s = new RDDCache();
        }
        return s;
    }

    // 缓存数据
    private Map<String, Object> map = null;

    public boolean containsKey(String s)
    {
        return map.containsKey(s);
    }

    public Object getValue(String s)
    {
        return map.get(s);
    }

    public void setValue(String s, Object o)
    {
        map.put(s, o);
    }


}

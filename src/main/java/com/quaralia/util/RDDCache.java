/*
 * A lazily created, process-wide singleton that holds a string-keyed map of arbitrary objects.
 * Lookups, presence checks and writes go straight to a HashMap without locking.
 */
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

    private volatile static RDDCache instance = null;

    /**
     * Synchronized, so only one instance is created even if the first calls race.
     */
    public synchronized static RDDCache getInstance() {
        if (instance == null) {
            instance = new RDDCache();
        }
        return instance;
    }

    // 缓存数据
    private Map<String, Object> map = null;

    /**
     * Tells a key stored with a null value apart from a missing key. getValue returns null in both
     * cases.
     */
    public boolean containsKey(String key)
    {
        return map.containsKey(key);
    }

    public Object getValue(String key)
    {
        return map.get(key);
    }

    public void setValue(String key, Object value)
    {
        map.put(key, value);
    }


}

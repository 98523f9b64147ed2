/*
 * Turns a JSON array of objects into a list of Records, one per element, copying each top-level
 * key and value unchanged.
 */
package com.quaralia.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaralia.core.grammar.Record;

import java.util.ArrayList;
import java.util.List;

public class PackageJsonUtil
{
    public static List<Record> getParams(String json)
    {
        JSONArray parlst = JSON.parseArray(json);

        List<Record> lst = new ArrayList<Record>();

        for (int j = 0; j < parlst.size(); j++)
        {
            // Each element is written back to text and parsed again as an object. Nested objects
            // and arrays are stored as the values fastjson returns for them.
            JSONObject jsonObject = JSON.parseObject(parlst.get(j).toString());
            Record re = new Record();
            for (String key : jsonObject.keySet())
            {
                re.put(key, jsonObject.get(key));
            }
            lst.add(re);
        }
        return lst;
    }
}

/*
 * Keeps pairs in a LinkedHashMap, where a repeated key takes its last value, and turns them into a
 * JSON object string with org.json on build.
 */
package com.galdarix.library.data;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/** Trace parameters, built into a JSON object string. */
public class ParamMap {
    private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

    public ParamMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public String build() {
        return new JSONObject(map).toString();
    }
}

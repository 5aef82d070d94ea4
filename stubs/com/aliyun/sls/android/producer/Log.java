package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the log service's Log: one log's key-value contents, kept as text. */
public class Log {
    /**
     * No log time is kept here, unlike the library's Log, which stamps each log when it is made.
     */
    final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public void putContent(String key, int value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, long value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, double value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, float value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, boolean value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, JSONObject value) {
        contents.put(key, value.toString());
    }

    public void putContent(String key, JSONArray value) {
        contents.put(key, value.toString());
    }
}

// Stand-in for the Aliyun Log Service Android SDK (the app's fork of the old API, not served): one
// record's fields; toString gives them as a JSON object, the form LogGroup.putLog stores.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, Object> content = new LinkedHashMap<>();

    public void addParams(String key, Object value) {
        content.put(key, value);
    }

    public void addParams(Map<String, Object> params) {
        if (params != null) {
            content.putAll(params);
        }
    }

    @Override
    public String toString() {
        return new JSONObject(content).toString();
    }
}

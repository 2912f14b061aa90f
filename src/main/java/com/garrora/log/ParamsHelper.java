/*
 * Keeps one process-wide map of fixed device and app fields that is copied into every log, and
 * computes per-log values on demand. Until initCommonData runs, the map holds only what
 * addExtraParams has put there. A later put under the same key replaces the earlier value.
 */
package com.garrora.log;

import android.content.Context;

import com.aliyun.sls.android.sdk.model.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ParamsHelper {

    private static final Map<String, Object> extraParams = new HashMap<>();

    public static void initCommonData(Context context) {
        extraParams.put("os", "android");
        extraParams.put("os_version", CommonUtils.getPhoneVersion());
        extraParams.put("device_name", CommonUtils.getPhoneBrand() + "/" + CommonUtils.getPhoneModel());
        String[] versionInfo = CommonUtils.getVersionInfo(context);
        extraParams.put("version_name", versionInfo[0]);
        extraParams.put("version_code", versionInfo[1]);
        // A fresh random session id is stored each time initCommonData runs.
        extraParams.put("session_id", UUID.randomUUID().toString());
        extraParams.put("screen", CommonUtils.getScreen(context));
        extraParams.put("progress", CommonUtils.getCurrentProcessName(context));
    }

    public static void addExtraParams(String key, Object value) {
        extraParams.put(key, value);
    }

    public static void loadDynamicParams(Log log, Context context) {
        // Each call also advances the shared speed baseline in CommonUtils.
        log.addParams("speed", CommonUtils.getNetSpeed(context));
        log.addParams("network", CommonUtils.networkType(context));
        log.addParams("timestamp", CommonUtils.getTime());
    }

    public static void loadExtraParams(Log log) {
        log.addParams(extraParams);
    }

    public static Map<String, Object> getExtraParams() {
        // Returns the live map, so the caller's changes show up in later logs.
        return extraParams;
    }
}

/*
 * A static wrapper around the SensorsDataAPI analytics SDK. initApplication configures and starts
 * the shared instance, and the other methods pass installs, logins, super properties, events and
 * timers on to it. initApplication has to run first, because the rest call sharedInstance
 * directly. The isDebug flag it stores is shared by the event methods, which flush after each
 * event while debugging so events are sent at once.
 */
package com.garrora.track;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SensorsHelper {

    private static boolean isDebug;

    public static void initApplication(Context context, String url, boolean isDebugging) {
        isDebug = isDebugging;
        SAConfigOptions saConfigOptions = new SAConfigOptions(url);
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(isDebugging)
                .enableTrackAppCrash();

        // The local cache is capped at 16 × 1024 × 1024 = 16 777 216 bytes; events are sent in
        // batches of 10 and on a flush interval of 30 000.
        saConfigOptions.setMaxCacheSize(16 * 1024 * 1024);
        saConfigOptions.setFlushBulkSize(10);
        saConfigOptions.enableJavaScriptBridge(true);
        saConfigOptions.setFlushInterval(30 * 1000);
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        SensorsDataAPI.sharedInstance().enableLog(isDebugging);
    }

    public static void trackInstallation(String channel) {
        JSONObject properties = new JSONObject();
        // Any failure while building or sending the install event is printed and swallowed, so
        // callers never see it.
        try {
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void registerSuperProperties(Map<String, ?> map) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject(map));
    }

    public static void login(String id) {
        // Null or empty ids are ignored, so the current login stays as it is.
        if (!TextUtils.isEmpty(id)) {
            SensorsDataAPI.sharedInstance().login(id);
        }
    }


    public static void trackInitSDK() {
        onCommonEvent("SDKLaunch");
    }


    public static void onCommonEvent(String string, Map<String, ?> params) {
        try {
            // The params map is turned into the event's JSON properties; any exception here or in
            // track is printed and not rethrown.
            final JSONObject jsonObject = new JSONObject(params);
            SensorsDataAPI.sharedInstance().track(string, jsonObject);
            if (isDebug) {
                SensorsDataAPI.sharedInstance().flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onCommonEvent(String string) {
        SensorsDataAPI.sharedInstance().track(string);
        if (isDebug) {
            SensorsDataAPI.sharedInstance().flush();
        }
    }

    public static void onTimerStartEvent(String string) {
        SensorsDataAPI.sharedInstance().trackTimerStart(string);
    }


    public static void onTimerEndEvent(String string, ArrayMap<String, Object> params) {
        JSONObject jsonObject=null;
        try {
            // Null or empty params end the timer with null properties rather than an empty JSON
            // object.
            if (params!=null&&!params.isEmpty())
             jsonObject = new JSONObject(params);
            SensorsDataAPI.sharedInstance().trackTimerEnd(string, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showUpWebView(WebView webView,boolean enableVerify) {
        // The second argument is fixed to false; only enableVerify comes from the caller.
        SensorsDataAPI.sharedInstance().showUpWebView(webView,false,enableVerify);
    }
    public static String getDistinctId() {
        SensorsDataAPI sdk = SensorsDataAPI.sharedInstance();
        // Returns null instead of calling into the SDK when no shared instance is available.
        if (sdk != null) {
            return sdk.getDistinctId();
        }
        return null;
    }
    public static String getLoginId() {
        SensorsDataAPI sdk = SensorsDataAPI.sharedInstance();
        if (sdk != null) {
            return sdk.getLoginId();
        }
        return null;
    }
}

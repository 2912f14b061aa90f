// Stand-in for Tencent TPNS push (com.tencent.tpns, not served): the setters store the push
// settings in the app's preferences, where XGPushManager.registerPush reads them.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each setter writes one key to a private preferences file with apply(); in the shown code only
 * the access id and key are read back, by XGPushManager.registerPush.
 */
public final class XGPushConfig {

    static final String PREFS = "tpns_stand_in";
    static final String ACCESS_ID = "access_id";
    static final String ACCESS_KEY = "access_key";

    private XGPushConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void enableDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setAccessId(Context context, long accessId) {
        prefs(context).edit().putLong(ACCESS_ID, accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        put(context, ACCESS_KEY, accessKey);
    }

    /** Vendor channels: stored only, since this stand-in has no vendor push to hand over to. */
    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean("other_push", enable).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        put(context, "mi_app_id", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        put(context, "mi_app_key", appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        put(context, "mz_app_id", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        put(context, "mz_app_key", appKey);
    }

    public static void setOppoPushAppId(Context context, String appId) {
        put(context, "oppo_app_id", appId);
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        put(context, "oppo_app_key", appKey);
    }
}

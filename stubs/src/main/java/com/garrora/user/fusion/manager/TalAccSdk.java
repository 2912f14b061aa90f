// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): the SDK's state.
// init keeps the client id and settings; the device id is made once per install and kept in
// preferences; a logout receiver hears ACTION_LOGOUT broadcasts within the app.
package com.garrora.user.fusion.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.garrora.user.fusion.config.TalAccSdkConfig;
import com.garrora.user.fusion.config.TalAccTouristConfig;

import java.util.UUID;

public class TalAccSdk {

    public static final String ACTION_LOGOUT = "com.garrora.user.fusion.ACTION_LOGOUT";

    private static final String TAG = "TalAccSdk";
    private static final TalAccSdk INSTANCE = new TalAccSdk();

    private Application application;
    private String clientId;
    private TalAccSdkConfig config;

    public static TalAccSdk getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInited() {
        return application != null;
    }

    public synchronized void init(String clientId, Application application, TalAccSdkConfig config,
                                  TalAccTouristConfig touristConfig) {
        this.clientId = clientId;
        this.config = config != null ? config : new TalAccSdkConfig();
        this.application = application;
        log("init clientId=" + clientId);
    }

    public synchronized void registLogoutBroadcast(BroadcastReceiver receiver) {
        if (application == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
    }

    /** This install's device id; empty before init. */
    public synchronized String getDeviceId() {
        if (application == null) {
            return "";
        }
        SharedPreferences prefs = application.getSharedPreferences("tal_acc_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    void log(String msg) {
        if (config != null && config.isLog()) {
            Log.d(TAG, msg);
        }
    }
}

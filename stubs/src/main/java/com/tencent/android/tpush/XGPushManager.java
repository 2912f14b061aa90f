// Stand-in for Tencent TPNS push (com.tencent.tpns, not served; its service needs native code and
// Tencent's push server). registerPush answers on the main thread with this install's device
// token (made once, kept in preferences) when an access id and key are set; the notification
// calls act on the system NotificationManager.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An access id of zero or less or an empty key takes the onFail path; otherwise the token is read
 * or created under a class-wide lock, so concurrent first calls share one token, and both answers
 * are posted, never run inside registerPush.
 */
public final class XGPushManager {

    /** Error code reported when registerPush finds no access id or key. */
    public static final int ERROR_NO_ACCESS = 10004;

    private static final String TOKEN = "token";

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        long accessId = prefs.getLong(XGPushConfig.ACCESS_ID, 0);
        String accessKey = prefs.getString(XGPushConfig.ACCESS_KEY, null);
        Handler main = new Handler(Looper.getMainLooper());
        if (accessId <= 0 || TextUtils.isEmpty(accessKey)) {
            if (callback != null) {
                main.post(() -> callback.onFail(null, ERROR_NO_ACCESS, "accessId or accessKey is not set"));
            }
            return;
        }
        String token;
        synchronized (XGPushManager.class) {
            token = prefs.getString(TOKEN, null);
            if (token == null) {
                // A real TPNS token is issued by Tencent's server; this one is random and made on
                // the device.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(TOKEN, token).apply();
            }
        }
        if (callback != null) {
            String answer = token;
            main.post(() -> callback.onSuccess(answer, 0));
        }
    }

    public static void cancelAllNotifaction(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights,
                                                 boolean enableSound, Uri soundUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(channel);
        }
    }
}

/*
 * Gathers device, app, network and time facts as strings for log records, and most lookups fall
 * back to a placeholder such as "UNKNOWN", "unknown" or "NULL" instead of throwing. Each call
 * reads system state afresh except getNetSpeed, which keeps the previous byte count and time in
 * static fields so that every call measures the interval since the one before.
 */
package com.garrora.log;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "UNKNOWN" : Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND == null ? "UNKNOWN" : Build.BRAND;
    }

    /**
     * Falls back to an empty string, unlike the "UNKNOWN" used by the other Build getters.
     */
    public static String getSerial() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale and the local time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getScreen(Context context) {
        String screen;
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int widthPixels, heightPixels;
            display.getRotation();
            Point point = new Point();
            // getRealSize, from API 17, counts the full display including system decorations, and
            // older levels use getSize or the plain width and height. The result looks like
            // "1080*2340".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            } else {
                widthPixels = display.getWidth();
                heightPixels = display.getHeight();
            }
            screen = widthPixels + "*" + heightPixels;
        } catch (Exception ignored) {
            // On any failure the size comes from the resource display metrics instead; the result
            // is "unknown" only when there are no resources.
            if (context.getResources() != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                screen = dm.widthPixels + "*" + dm.heightPixels;
            } else {
                screen = "unknown";
            }
        }
        return screen;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager gives null, but no matching pid or an exception gives
            // "unknown", so callers must handle both.
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
            if (runningApps != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo != null && procInfo.pid == pid) {
                        return procInfo.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "unknown";
    }

    public static String[] getVersionInfo(Context context) {
        // Index 0 holds versionName, which can itself be null, and index 1 holds the version code
        // as text; both become "unknown" if the lookup throws.
        String[] versionInfo = new String[2];
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionInfo[0] = packageInfo.versionName;
            // getLongVersionCode exists from API 28, and older levels read the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionInfo[1] = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionInfo[1] = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionInfo[0] = "unknown";
            versionInfo[1] = "unknown";
        }
        return versionInfo;
    }

    public static String networkType(Context context) {
        try {
            // Without ACCESS_NETWORK_STATE the result is "NULL" before any service is touched. The
            // other possible results are "WIFI", "2G", "3G", "4G" and "5G".
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "NULL";
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = manager.getActiveNetwork();
                    if (network == null) {
                        return "NULL";
                    }
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return "WIFI";
                        }
                        // Only cellular, ethernet or VPN transports go on to the radio check, so
                        // an ethernet or VPN link is labelled by the radio's current type, for
                        // example "4G", or else "NULL". Null capabilities also fall through to
                        // that check.
                        if (!(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                            return "NULL";
                        }
                    }
                } else {
                    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                    // Before API 23 there must be a connected active network; wifi that is
                    // connected or connecting reports "WIFI", and anything else goes to the radio
                    // type.
                    if (activeNetwork == null || !activeNetwork.isConnected()) {
                        return "NULL";
                    }
                    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        return "WIFI";
                    }
                }
            }
            // Reached for active non-wifi links, and also when ConnectivityManager is null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "NULL";
            }
            int networkType = tm.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
                return "5G";
            }
            // A code that is not listed, including unknown, maps to "NULL".
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "NULL";
            }
        } catch (Exception ignored) {
            // Any exception thrown by the system services gives "NULL".
            return "NULL";
        }
    }

    /**
     * Baseline for getNetSpeed, shared by every caller and zero until the first call.
     */
    private static long lastTotalRxBytes = 0;
    private static long lastTimeStamp = 0;

    private static long getTotalRxBytes(Context context) {
        // Result is in KB: the device-wide received bytes divided by 1024, or 0 when the per-uid
        // counter reports UNSUPPORTED.
        return (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    // Received KB per second since the previous call
    public static String getNetSpeed(Context context) {
        long total = getTotalRxBytes(context);
        long time = System.currentTimeMillis();
        // Example: 1024 KB at the previous call and 2048 KB now, 500 ms later, gives
        // (2048-1024)*1000/500 = 2048. On the first call lastTimeStamp is 0, so the duration is
        // the whole epoch time and the result is near zero. Equal timestamps also divide by the
        // current time rather than by zero.
        long duration = (time == lastTimeStamp) ? time : time - lastTimeStamp;
        long speed = ((total - lastTotalRxBytes) * 1000 / duration);
        // The baseline moves on every call, so any caller shortens the interval that the next
        // caller measures.
        lastTimeStamp = time;
        lastTotalRxBytes = total;
        return speed + "";
    }
}

/*
 * Gathers carrier and network facts for one Application and returns them as a string map from
 * getNetInfo. Cellular values come from TelephonyManager and need READ_PHONE_STATE. Wi-Fi values
 * come from the WifiManager looked up in the constructor and are read only when wifiAvailable()
 * reports a Wi-Fi network. Each getter turns a missing permission, a missing service or an
 * exception into an empty string or 0 rather than throwing.
 */
package com.garrora.user.device.helper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.garrora.user.device.config.TalDeviceConstant;
import com.garrora.user.device.utils.PermissionsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络信息
 */
public class NetInfoHelper {

    /**
     * One helper per Application, filled lazily by getInstance and never cleared.
     */
    private static Map<Application, NetInfoHelper> instances = new HashMap<>();
    private Application mApplication;
    private WifiManager wifiManager;


    private NetInfoHelper(Application application) {
        this.mApplication = application;
        try {
            wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get location manager failed", e);
        }
    }

    public static NetInfoHelper getInstance(Application application) {
        if (instances.containsKey(application)) {
            return instances.get(application);
        } else {
            NetInfoHelper talDeviceHelper = new NetInfoHelper(application);
            instances.put(application, talDeviceHelper);
            return talDeviceHelper;
        }
    }


    /**
     * Returns the subscriber ID only when READ_PHONE_STATE is granted; a denied permission, an
     * exception or a null result give an empty string.
     */
    public String getImsi() {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionsUtil.checkPermissions(mApplication, Manifest.permission.READ_PHONE_STATE)) {
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (SecurityException e) {
            Log.e(TalDeviceConstant.TAG, "get imsi failed", e);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get imsi failed", e);
        }

        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }


    public String getOperator() {
        String operator = "";
        String imsi = getImsi();

        // Matches the start of the IMSI against fixed prefixes to pick one of three operator
        // names; an empty IMSI or any other prefix leaves the result empty.
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            operator = "中国移动";
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            operator = "中国联通";
        } else if (imsi.startsWith("46003")) {
            operator = "中国电信";
        }

        return operator;
    }


    public String getWifiName() {
        String name = "";
        if (wifiAvailable()) {
            if (wifiManager != null) {
                try {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        // The SSID is reported wrapped in double quotes, so they are stripped; for
                        // example, "Home" becomes Home.
                        name = wifiInfo.getSSID().replace("\"", "");
                    }
                } catch (Exception e) {
                    Log.e(TalDeviceConstant.TAG, "get wifi name failed", e);
                }
            }
        }
        return name;
    }


    /**
     * Returns the channel of the connected access point, or 0 when Wi-Fi is unavailable, the
     * frequency is not in the table, or a lookup throws.
     */
    public int getWifiChannel() {
        if (wifiAvailable()) {
            if (wifiManager != null) {
                try {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // From API 21 the connection reports its frequency directly, so no scan lookup
                    // is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return getChannelByFrequency(wifiInfo.getFrequency());
                    }

                    // On older versions, finds the scan result with the same BSSID and with the
                    // SSID minus its surrounding quotes, then converts that entry's frequency.
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult.BSSID.equalsIgnoreCase(wifiInfo.getBSSID()) && scanResult.SSID
                                .equalsIgnoreCase(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1))) {
                            int wifiCh = getChannelByFrequency(scanResult.frequency);
                            return wifiCh;
                        }
                    }

                    return 0;

                } catch (Exception e) {
                    Log.e(TalDeviceConstant.TAG, "get wifi channel failed", e);
                }

                return 0;
            }
        }

        System.out.println("error");
        return 0;
    }


    /**
     * Returns the connected access point's BSSID, not this device's own address; it is empty when
     * Wi-Fi is unavailable or the read fails.
     */
    public String getWifiMac() {
        String mac = "";
        if (wifiAvailable()) {
            if (wifiManager != null) {
                try {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        mac = wifiInfo.getBSSID().replace("\"", "");
                    }
                } catch (Exception e) {
                    Log.e(TalDeviceConstant.TAG, "get wifi mac failed", e);
                }
            }
        }
        return mac;
    }

    public String getNetworkState() {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) mApplication
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            // From API 24 the data network type is read only with READ_PHONE_STATE; without it the
            // type stays unknown and the method returns an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (PermissionsUtil.checkPermissions(mApplication, Manifest.permission.READ_PHONE_STATE)) {
                    networkType = mTelephonyManager.getDataNetworkType();
                }
            } else {
                networkType = mTelephonyManager.getNetworkType();
            }
            // Maps the radio type to a generation label; types not listed, including unknown, fall
            // through to the empty string below.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_CDMA: // 网络类型为CDMA
                case TelephonyManager.NETWORK_TYPE_EDGE: // 网络类型为EDGE
                case TelephonyManager.NETWORK_TYPE_GPRS: // 网络类型为GPRS
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS: // 网络类型为UMTS
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 网络类型为HSDPA
                case TelephonyManager.NETWORK_TYPE_HSPA: // 网络类型为HSPA
                case TelephonyManager.NETWORK_TYPE_HSUPA: // 网络类型为HSUPA
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 网络类型为EVDO版本0
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 网络类型为EVDO版本A
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
            }

        } catch (SecurityException e) {
            Log.e(TalDeviceConstant.TAG, "get net stat failed", e);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get net stat failed", e);
        }

        return "";
    }

    /**
     * The keys are fixed: name is the operator label and code is the raw IMSI, so getImsi runs
     * twice. The channel is stored as a decimal string.
     */
    public Map<String, String> getNetInfo() {
        Map<String, String> netInfoMap = new HashMap<>();
        netInfoMap.put("name", getOperator());
        netInfoMap.put("code", getImsi());
        netInfoMap.put("type", getNetworkState());
        netInfoMap.put("wifi_name", getWifiName());
        netInfoMap.put("wifi_channel", getWifiChannel() + "");
        netInfoMap.put("wifi_mac", getWifiMac());

        return netInfoMap;
    }


    /**
     * On API 29 and above, returns true if any wifi network has the internet capability. Below
     * that, returns true if the active network is a connected wifi network. Returns false if
     * anything throws.
     */
    private boolean wifiAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network[] networks = connectivityManager.getAllNetworks();
                // Returns on the first network that has both capabilities; if none matches,
                // isAvailable stays false.
                for (Network n : networks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(n);
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isAvailable = (networkInfo != null && networkInfo.isConnected()
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
            }
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get wifi available failed", e);
        }

        return isAvailable;
    }


    /**
     * Converts a Wi-Fi centre frequency in MHz to its channel number. The 2.4 GHz channels are 5
     * MHz apart from 2412 (channel 1), with 2484 as channel 14; the 5 GHz channels are (freq -
     * 5000) / 5, so 5180 gives 36 and 5745 gives 149. Any frequency not listed returns 0.
     */
    private int getChannelByFrequency(int freq) {
        switch (freq) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            case 5180:
                return 36;
            case 5200:
                return 40;
            case 5220:
                return 44;
            case 5240:
                return 48;
            case 5260:
                return 52;
            case 5280:
                return 56;
            case 5300:
                return 60;
            case 5320:
                return 64;
            case 5745:
                return 149;
            case 5765:
                return 153;
            case 5785:
                return 157;
            case 5805:
                return 161;
            case 5825:
                return 165;
            default:
                return 0;
        }
    }

}

/*
 * Reports OS, locale and version facts for one Application as a string map. The baseband version
 * (read through the getprop command) and the kernel version (the os.version system property) are
 * read once in the constructor and cached. The API level, country and language are read on each
 * call.
 */
package com.garrora.user.device.helper;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.garrora.user.device.config.TalDeviceConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统信息
 */
public class SysInfoHelper {
    private static Map<Application, SysInfoHelper> instances = new HashMap<>();
    private Application mApplication;
    private String bandVersion = "";
    private String coreVersion = "";


    private SysInfoHelper(Application application) {
        this.mApplication = application;
        bandVersion = getBandVersion0();
        coreVersion = getCoreVersion0();
    }

    public static SysInfoHelper getInstance(Application application) {
        if (instances.containsKey(application)) {
            return instances.get(application);
        } else {
            SysInfoHelper talDeviceHelper = new SysInfoHelper(application);
            instances.put(application, talDeviceHelper);
            return talDeviceHelper;
        }
    }

    private String getBandVersion0() {
        String bandVersion = "";
        try {
            // Any failure, including a command that prints nothing, is caught here and leaves the
            // band version empty.
            bandVersion = getProp("gsm.version.baseband");

        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get band version failed", e);
        }

        return bandVersion;
    }


    /**
     * Runs the getprop shell command and returns its first output line, trimmed; the finally block
     * closes the reader and destroys the process even when reading throws.
     */
    private String getProp(String prop) throws IOException {
        Process process = Runtime.getRuntime().exec("getprop " + prop);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String propStr = bufferedReader.readLine().trim();
            return propStr;
        } finally {
            bufferedReader.close();
            process.destroy();
        }
    }


    private String getCoreVersion0() {
        String coreVersion = "";
        try {
            coreVersion = System.getProperty("os.version");
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get core version failed", e);
        }

        return coreVersion;
    }


    public String getSysVersion() {
        String version = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        return version;
    }


    public String getApiVersion() {
        return "" + Build.VERSION.SDK_INT;
    }


    public String getCountry() {
        String country = "";
        try {
            // Country and language come from the current configuration locale, so they follow the
            // device setting at call time; a failure yields an empty string.
            country = mApplication.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get country failed", e);
        }

        return country;
    }

    public String getLanguage() {
        String language = "";
        try {
            language = mApplication.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get country failed", e);
        }

        return language;
    }


    public String getCoreVersion() {

        return coreVersion;
    }


    public String getBandVersion() {
        return bandVersion;
    }


    /**
     * The keys are fixed; version holds the API level, not the release string from getSysVersion.
     */
    public Map<String, String> getSysInfo() {
        Map<String, String> sysInfoMap = new HashMap<>();
        sysInfoMap.put("version", getApiVersion());
        sysInfoMap.put("country", getCountry());
        sysInfoMap.put("lang", getLanguage());
        sysInfoMap.put("core", getCoreVersion());
        sysInfoMap.put("band", getBandVersion());

        return sysInfoMap;
    }

}

/*
 * Keeps one instance per Application and looks up the system LocationManager once in the
 * constructor; if that lookup throws, the failure is logged and the field stays null.
 */
package com.garrora.user.device.helper;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.garrora.user.device.config.TalDeviceConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 地理位置
 */
public class GeoInfoHelper {

    /**
     * Filled lazily by getInstance; entries are never removed, so each Application keeps the same
     * helper.
     */
    private static Map<Application, GeoInfoHelper> instances = new HashMap<>();
    private Application mApplication;
    private LocationManager locationManager;


    private GeoInfoHelper(Application application) {
        this.mApplication = application;
        try {
            locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            Log.e(TalDeviceConstant.TAG, "get location manager failed", e);
        }
    }

    /**
     * Returns the cached helper for this Application, creating and storing it on first use.
     */
    public static GeoInfoHelper getInstance(Application application) {
        if (instances.containsKey(application)) {
            return instances.get(application);
        } else {
            GeoInfoHelper talDeviceHelper = new GeoInfoHelper(application);
            instances.put(application, talDeviceHelper);
            return talDeviceHelper;
        }
    }


}

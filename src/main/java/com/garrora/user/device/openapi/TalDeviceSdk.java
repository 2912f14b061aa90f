/*
 * Keeps one process-wide SDK object that, once given an Application, fetches the device, geo,
 * network and system helper singletons and hands them out. Callers must call initialize with a
 * non-null Application first. Until then every helper getter throws IllegalStateException, and so
 * do getTalDeviceId and the three map getters, because they go through those getters. After that,
 * each map or id method just delegates to the matching helper.
 */
package com.garrora.user.device.openapi;

import android.app.Application;

import com.garrora.user.device.helper.DeviceInfoHelper;
import com.garrora.user.device.helper.GeoInfoHelper;
import com.garrora.user.device.helper.NetInfoHelper;
import com.garrora.user.device.helper.SysInfoHelper;

import java.util.Map;

public class TalDeviceSdk {
  /**
   * Created eagerly when the class loads, so getInstance never returns null; the helper fields
   * stay null until initialize runs.
   */
  private static TalDeviceSdk instance = new TalDeviceSdk();

  private Application mApplication = null;

  private DeviceInfoHelper deviceInfoHelper = null;
  private GeoInfoHelper geoInfoHelper  = null;
  private NetInfoHelper netInfoHelper  = null;
  private SysInfoHelper sysInfoHelper  = null;

  private boolean initialized = false;

  private TalDeviceSdk(){

  }
  public static TalDeviceSdk getInstance(){
    return instance;
  }

  public boolean initialize(Application app){
    // A repeat call returns true without looking at app, so the first Application passed wins and
    // the helpers are never replaced.
    if(initialized) return true;
    // A null app leaves initialized false, so every later getter still throws.
    if(app == null) return false;

    mApplication = app;
    deviceInfoHelper = DeviceInfoHelper.getInstance(mApplication);
    geoInfoHelper = GeoInfoHelper.getInstance(mApplication);
    netInfoHelper = NetInfoHelper.getInstance(mApplication);
    sysInfoHelper = SysInfoHelper.getInstance(mApplication);

    // Set only after all four helper fields are assigned, so a true flag means each of them has
    // been filled in.
    initialized = true;

    return initialized;
  }

  public boolean isInitialized(){
    return initialized;
  }

  public DeviceInfoHelper getDeviceInfoHelper() {
    if (!isInitialized()) {
      throw new IllegalStateException("must initialize sdk before");
    }
    return deviceInfoHelper;
  }

  public GeoInfoHelper getGeoInfoHelper() {
    if (!isInitialized()) {
      throw new IllegalStateException("must initialize sdk before");
    }
    return geoInfoHelper;
  }

  public NetInfoHelper getNetInfoHelper() {
    if (!isInitialized()) {
      throw new IllegalStateException("must initialize sdk before");
    }
    return netInfoHelper;
  }

  public SysInfoHelper getSysInfoHelper() {
    if (!isInitialized()) {
      throw new IllegalStateException("must initialize sdk before");
    }
    return sysInfoHelper;
  }

  public String getTalDeviceId() {
    return getDeviceInfoHelper().getTalDeviceId();
  }

  public Map<String, String> getDeviceInfo() {
    return getDeviceInfoHelper().getDeviceInfo();
  }

  public Map<String, String> getNetInfo() {
    return getNetInfoHelper().getNetInfo();
  }

  public Map<String, String> getSysInfo() {
    return getSysInfoHelper().getSysInfo();
  }
}

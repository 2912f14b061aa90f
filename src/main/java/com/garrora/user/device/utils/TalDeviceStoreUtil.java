/*
 * Wraps a SharedPreferences-backed store in a lazily created singleton and forwards every get and
 * set unchanged to it, so callers depend only on the interface type.
 */
package com.garrora.user.device.utils;

import android.app.Application;

public class TalDeviceStoreUtil implements ITalDeviceStoreUtil {

  private static TalDeviceStoreUtil talDeviceStoreUtil;
  private ITalDeviceStoreUtil realDeviceStoreUtil = null;

  private TalDeviceStoreUtil(Application application) {
    // The backing store is fixed here; every override below delegates to it with the same key and
    // default.
    realDeviceStoreUtil = new SPTalDeviceStoreUtil(application);
  }

  /**
   * The Application is used only on the first call, which builds the instance; later calls ignore
   * their argument and return that same object.
   */
  public static TalDeviceStoreUtil getSharedPrefUtil(Application application) {
    if (talDeviceStoreUtil == null) {
      talDeviceStoreUtil = new TalDeviceStoreUtil(application);
    }
    return talDeviceStoreUtil;
  }


  @Override
  public void setValue(String key, long value) {
    realDeviceStoreUtil.setValue(key, value);
  }

  @Override
  public void setValue(String key, String value) {
    realDeviceStoreUtil.setValue(key, value);
  }

  @Override
  public void setValue(String key, boolean value) {
    realDeviceStoreUtil.setValue(key, value);
  }

  @Override
  public void setValue(String key, int value) {
    realDeviceStoreUtil.setValue(key, value);
  }

  @Override
  public long getValue(String key, long defval) {
    return realDeviceStoreUtil.getValue(key, defval);
  }

  @Override
  public String getValue(String key, String defval) {
    return realDeviceStoreUtil.getValue(key, defval);
  }

  @Override
  public Boolean getValue(String key, Boolean defval) {
    return realDeviceStoreUtil.getValue(key, defval);
  }

  @Override
  public int getValue(String key, int defval) {
    return realDeviceStoreUtil.getValue(key, defval);
  }


}

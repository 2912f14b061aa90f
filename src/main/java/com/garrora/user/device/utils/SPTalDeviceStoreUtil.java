/*
 * Implements the key-value store on one named SharedPreferences file opened with the multi-process
 * flag. Each value is written synchronously with commit and read back with the matching typed
 * getter.
 */
package com.garrora.user.device.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPTalDeviceStoreUtil implements ITalDeviceStoreUtil {

  private SharedPreferences sp =null;
  private SharedPreferences.Editor edit = null;

  public SPTalDeviceStoreUtil(Context mContext) {
    sp = mContext.getSharedPreferences("TalAccDeviceSp", Context.MODE_MULTI_PROCESS);
    // One Editor is kept for the object's lifetime and reused by every setter; each put is
    // committed at once, so the value is written when the setter returns.
    edit = sp.edit();
  }

  @Override
  public void setValue(String key, long value) {
    edit.putLong(key, value);
    edit.commit();
  }

  @Override
  public void setValue(String key, String value) {
    edit.putString(key, value);
    edit.commit();
  }

  @Override
  public void setValue(String key, boolean value) {
    edit.putBoolean(key, value);
    edit.commit();
  }

  @Override
  public void setValue(String key, int value) {
    edit.putInt(key, value);
    edit.commit();
  }

  @Override
  public long getValue(String key, long defval) {
    return sp.getLong(key, defval);
  }

  @Override
  public String getValue(String key, String defval) {
    return sp.getString(key, defval);
  }

  @Override
  public Boolean getValue(String key, Boolean defval) {
    // The Boolean default is unboxed for getBoolean, so it must not be null.
    return sp.getBoolean(key, defval);
  }

  @Override
  public int getValue(String key, int defval) {
    return sp.getInt(key, defval);
  }

}

/*
 * Declares a key-value store with typed setters for boolean, int, long and String, and getters
 * that fall back to a caller-given default.
 */
package com.garrora.user.device.utils;

public interface ITalDeviceStoreUtil {
  void setValue(String key, boolean value);

  void setValue(String key, int value);

  void setValue(String key, long value);

  void setValue(String key, String value);

  String getValue(String key, String defaultVal);

  Boolean getValue(String key, Boolean defaultVal);

  int getValue(String key, int defaultVal);

  long getValue(String key, long defaultVal);
}

/*
 * Holds shared string constants: two-digit source codes that DeviceInfoHelper puts into generated
 * device IDs, device-type codes, the preference keys under which the device ID and OAID are
 * stored, and the log tag.
 */
package com.garrora.user.device.config;

/**
 * 常量
 */
public class TalDeviceConstant {
    /**
     * UUID 生成方式 设备ID
     */
    public static final String UUID_CODE = "00";
    /**
     * AndroidID 生成方式 设备ID
     */
    public static final String ANDROID_ID_CODE = "05";
    /**
     * OAID 生成方式  设备ID
     */
    public static final String OAID_CODE = "07";

    /**
     * 手机端设备
     */
    public static final String PHONE_DEVICE_CODE = "22";
    /**
     * Pad端设备
     */
    public static final String PAD_DEVICE_CODE = "23";
    /**
     * TV端设备
     */
    public static final String TV_DEVICE_CODE = "24";

    public static final String DEVICE_ID_KEY = "tal_device_device_id_key";
    public static final String OAID_ID_KEY = "tal_device_oaid_id_key";
    public static final String TAG = "TalDevice";

}

/*
 * Serializable holder of the verified device's serial, read through getDevice_sn.
 */
package com.garrora.family.scanner.bean;

import java.io.Serializable;

/**
 * Payload of /qrcode/verify.
 */
public class VerifyInfoBean implements Serializable {

    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }
}

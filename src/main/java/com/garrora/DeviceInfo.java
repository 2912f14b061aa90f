/*
 * Serializable holder of one bound device's fields, read only through getters. The class declares
 * no setters and no constructor arguments, so nothing in its own code fills these fields.
 */
package com.garrora;

import java.io.Serializable;

/**
 * One bound learning device (an entry of the bind list's home_list).
 */
public class DeviceInfo implements Serializable {

    private String stu_talid;
    private String avatar_url;
    private String nickname;
    private int device_bu;
    private String device_sn;
    /**
     * Boxed Boolean, so getPhone_call can return null when no value was set, unlike the primitive
     * device_bu, which defaults to 0.
     */
    private Boolean phone_call;

    public String getStu_talid() {
        return stu_talid;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public int getDevice_bu() {
        return device_bu;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public Boolean getPhone_call() {
        return phone_call;
    }
}

/*
 * Serializable holder for one device entry with getters only; nothing in the class assigns its
 * fields, so they hold null or 0 until filled from outside.
 */
package com.garrora.family.home.main;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private String stu_talid;
    private String avatar_url;
    private String nickname;
    private int device_bu;
    private String device_sn;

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
}

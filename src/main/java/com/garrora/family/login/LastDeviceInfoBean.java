/*
 * Immutable serializable record of a device serial number, an integer type and the id of the user
 * it belongs to; isLastUser compares ids null-safely, so two null ids match.
 */
package com.garrora.family.login;

import android.text.TextUtils;

import java.io.Serializable;

public class LastDeviceInfoBean implements Serializable {

    private String sn;
    private int type;

    private String selfId;

    public LastDeviceInfoBean(String sn, int type, String selfId) {
        this.sn = sn;
        this.type = type;
        this.selfId = selfId;
    }

    public boolean isLastUser(String id){
        return TextUtils.equals(selfId,id);
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds one device's stu_talid, avatar URL, nickname, device_bu and device_sn, exposed through
 * getters only, so callers cannot change them. The nested DeviceInfoResponse wraps a list of these
 * records together with a total count, and both classes are Serializable.
 */
package com.garrora.family.login.presenter;

import java.io.Serializable;
import java.util.List;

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


    public static class DeviceInfoResponse implements Serializable {

        private List<DeviceInfo> home_list;
        private int total;

        public List<DeviceInfo> getHome_list() {
            return home_list;
        }

        public int getTotal() {
            return total;
        }
    }
}

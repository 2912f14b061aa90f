/*
 * Holds the body of the bind-list response: a total count plus the DeviceInfo entries. It has
 * getters only, so the fields can be set only reflectively.
 */
package com.garrora.family.login.presenter;

import com.garrora.DeviceInfo;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoResponse implements Serializable {

    private int total;
    private List<DeviceInfo> home_list;


    public List<DeviceInfo> getHome_list() {
        return home_list;
    }

    public int getTotal() {
        return total;
    }

}

/*
 * Serializable wrapper pairing a total count with a list of DeviceInfo entries; no code here keeps
 * total equal to the list size.
 */
package com.garrora.family.home.main;

import java.io.Serializable;
import java.util.List;

public class DeviceListInfo implements Serializable {

    private int total;
    private List<DeviceInfo> home_list;

    public int getTotal() {
        return total;
    }

    public List<DeviceInfo> getHome_list() {
        return home_list;
    }
}

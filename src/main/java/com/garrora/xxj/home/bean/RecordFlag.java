/*
 * Serializable flag pairing a date string with a show switch; both fields are read-only here,
 * having no setters.
 */
package com.garrora.xxj.home.bean;

import java.io.Serializable;

public class RecordFlag implements Serializable {
    private boolean show;
    private String date;

    public String getDate() {
        return date;
    }

    public boolean isShow() {
        return show;
    }

}

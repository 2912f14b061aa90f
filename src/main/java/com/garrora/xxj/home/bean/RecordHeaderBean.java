/*
 * Serializable header wrapping one time value, set at construction but publicly writable.
 */
package com.garrora.xxj.home.bean;

import java.io.Serializable;

public class RecordHeaderBean implements Serializable {

    public long time;

    public RecordHeaderBean(long time) {
        this.time = time;
    }
}

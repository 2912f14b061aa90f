/*
 * Serializable wrapper for a single total duration, set once by the constructor and exposed only
 * through a getter.
 */
package com.garrora.xxj.home.bean;

import java.io.Serializable;

public class RecordTimeBean implements Serializable {
    private long duration_total;

    public RecordTimeBean(long duration_total) {
        this.duration_total = duration_total;
    }

    public long getDuration_total() {
        return duration_total;
    }
}

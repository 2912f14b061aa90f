/*
 * Serializable holder for a single long duration, read through its getter.
 */
package com.garrora.xpp.home;

import java.io.Serializable;

public class StudyTime implements Serializable {

    private long today_duration;

    public long getToday_duration() {
        return today_duration;
    }
}

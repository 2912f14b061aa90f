package com.garrora.xxj.home.bean;

import com.haibin.calendarview.Calendar;

import java.io.Serializable;

/**
 * The date header row: the day shown, and the calendar day last picked for it (null at first).
 */
public class RecordSelectTimeBean implements Serializable {
    private long currentTime;
    private Calendar calendar;

    public RecordSelectTimeBean(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}

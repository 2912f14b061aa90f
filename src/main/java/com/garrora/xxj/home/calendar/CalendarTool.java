package com.garrora.xxj.home.calendar;

import com.haibin.calendarview.Calendar;

/**
 * Calendar days counted from the Monday of the current week.
 */
public class CalendarTool {

    /**
     * The Monday of this week moved by dayOffset days: -7 is last Monday, 6 is this Sunday.
     */
    public static Calendar getCurWeekMonOffsetPosition(int dayOffset) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7); Sunday is 6 days after Monday.
        int sinceMonday = (day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(java.util.Calendar.DAY_OF_MONTH, dayOffset - sinceMonday);
        Calendar calendar = new Calendar();
        calendar.setYear(day.get(java.util.Calendar.YEAR));
        calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }
}

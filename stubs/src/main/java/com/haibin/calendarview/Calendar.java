// Stand-in for huanghaibin's CalendarView (com.haibin:calendarview, not served): one day, month
// 1-12. toString gives "yyyyMMdd", the key of the scheme map.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * Keeps only the year, month and day, unlike the library's Calendar, which also carries scheme
 * text and colour, lunar data and today or weekday flags.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}

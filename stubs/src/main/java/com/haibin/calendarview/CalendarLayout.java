// Stand-in for huanghaibin's CalendarView (com.haibin:calendarview, not served): the vertical
// container that holds a CalendarView (the real one also folds it to one week; this one does not).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

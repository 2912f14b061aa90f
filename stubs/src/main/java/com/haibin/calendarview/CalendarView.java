// Stand-in for huanghaibin's CalendarView (com.haibin:calendarview, not served): a month grid
// (weeks from Monday) with a title row whose left and right thirds turn the month. A tap on a day
// inside the range selects it and calls onCalendarSelect(day, true); a tap outside calls
// onCalendarOutOfRange. Days in the scheme map get a dot.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This is a plain View that draws one month and turns it through taps on its own title row, unlike
 * the library's CalendarView, which is a FrameLayout that pages months by swiping and leaves the
 * title to the app.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DISABLED_COLOR = 0xFFC8C8C8;
    private static final int SELECTED_COLOR = 0xFF3C7CFC;
    private static final int SCHEME_COLOR = 0xFFFF8A00;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final String[] weekDays = new String[COLUMNS];

    private Calendar selected = today();
    private int shownYear = selected.getYear();
    private int shownMonth = selected.getMonth();
    private int minKey = 0;
    private int maxKey = Integer.MAX_VALUE;
    private Map<String, Calendar> schemes = Collections.emptyMap();
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < COLUMNS; i++) {
            // Monday first: java.util.Calendar numbers Sunday 1 ... Saturday 7.
            weekDays[i] = names[(i + 1) % COLUMNS + 1];
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** The selected day itself, not a copy: editing it moves the selection once the view redraws. */
    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    /** Days from the first to the second date, both included, can be selected. Shows the selected month. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(minYear, minMonth, minDay);
        maxKey = key(maxYear, maxMonth, maxDay);
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        invalidate();
    }

    /** Marks the given days; keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? Collections.emptyMap() : new HashMap<>(schemeDates);
        invalidate();
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(dayOfMonth);
        return c;
    }

    private static int key(int year, int month, int dayOfMonth) {
        return (year * 100 + month) * 100 + dayOfMonth;
    }

    private int daysInShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Monday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % COLUMNS;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (rowHeight() * (ROWS + 2)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        float rowH = rowHeight();
        float top = getPaddingTop();
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        float width = cellW * COLUMNS;

        textPaint.setColor(TEXT_COLOR);
        textPaint.setFakeBoldText(true);
        canvas.drawText("\u2039", left + cellW / 2, top + rowH / 2 - textOffset, textPaint);
        canvas.drawText(String.format(Locale.US, "%04d-%02d", shownYear, shownMonth),
                left + width / 2, top + rowH / 2 - textOffset, textPaint);
        canvas.drawText("\u203A", left + width - cellW / 2, top + rowH / 2 - textOffset, textPaint);
        textPaint.setFakeBoldText(false);
        for (int i = 0; i < COLUMNS; i++) {
            canvas.drawText(weekDays[i], left + cellW * i + cellW / 2, top + rowH * 1.5f - textOffset, textPaint);
        }

        int first = firstColumn();
        int days = daysInShownMonth();
        float radius = Math.min(cellW, rowH) * 0.4f;
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            float cx = left + cellW * (index % COLUMNS) + cellW / 2;
            float cy = top + rowH * (2 + index / COLUMNS) + rowH / 2;
            int k = key(shownYear, shownMonth, d);
            boolean isSelected = k == key(selected.getYear(), selected.getMonth(), selected.getDay());
            if (isSelected) {
                fillPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            if (schemes.containsKey(day(shownYear, shownMonth, d).toString())) {
                fillPaint.setColor(isSelected ? Color.WHITE : SCHEME_COLOR);
                canvas.drawCircle(cx, cy + radius * 0.65f, 2 * density, fillPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : (k < minKey || k > maxKey) ? DISABLED_COLOR : TEXT_COLOR);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTap(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop());
        }
        return true;
    }

    private void onTap(float x, float y) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        if (cellW <= 0 || x < 0 || y < 0) {
            return;
        }
        int row = (int) (y / rowHeight());
        int column = Math.min(COLUMNS - 1, (int) (x / cellW));
        if (row == 0) {
            if (x < cellW * COLUMNS / 3) {
                turnMonth(-1);
            } else if (x > cellW * COLUMNS * 2 / 3) {
                turnMonth(1);
            }
            return;
        }
        int d = (row - 2) * COLUMNS + column - firstColumn() + 1;
        if (row < 2 || d < 1 || d > daysInShownMonth()) {
            return;
        }
        Calendar tapped = day(shownYear, shownMonth, d);
        int k = key(shownYear, shownMonth, d);
        if (k < minKey || k > maxKey) {
            if (listener != null) {
                listener.onCalendarOutOfRange(tapped);
            }
            return;
        }
        selected = tapped;
        invalidate();
        if (listener != null) {
            // Only a tap reaches this listener, and always with isClick true, unlike the library,
            // which also calls it with false when the shown month changes by paging.
            listener.onCalendarSelect(tapped, true);
        }
    }

    private void turnMonth(int delta) {
        int months = shownYear * 12 + (shownMonth - 1) + delta;
        shownYear = months / 12;
        shownMonth = months % 12 + 1;
        invalidate();
    }
}

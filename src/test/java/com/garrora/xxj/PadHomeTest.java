package com.garrora.xxj;

import static com.garrora.xxj.PadSession.CHILD;
import static com.garrora.xxj.PadSession.texts;
import static com.garrora.xxj.PadSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrora.family.home.main.MainActivity;
import com.garrora.xxj.home.enter.PadHomeFragment;
import com.garrora.xxj.home.record.RecordDataDialog;
import com.garrora.xxk.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AppTestRunner;
import stubs.server.PadEndpoints;

/** The tablet's home tab: the day's study records with their plans, and another day picked in the calendar. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PadHomeTest {

    @Test
    public void homeShowsTheDaysRecordsAndTheCalendarSwitchesTheDay() throws Exception {
        PadSession.logIn();
        PadEndpoints.State pad = AppTestRunner.server.state(PadEndpoints.State.class);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Today holds 1800 s + 600 s = 2400 s, shown as the total "40分钟"; this course alone shows
        // "30分钟". Of its three plans, only the first two are shown, with "展开3条数据" in place of the
        // third.
        pad.day(CHILD, format.format(Calendar.getInstance().getTime())).add(course("口算天天练", 1800, "计划一", "计划二", "计划三"));
        pad.day(CHILD, format.format(Calendar.getInstance().getTime())).add(course("英语绘本", 600));
        // This record is for yesterday only: 3725 s is 1 h 2 min 5 s, shown as "1小时2分钟" once that
        // day is picked.
        pad.day(CHILD, format.format(yesterday.getTime())).add(course("古诗词", 3725));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof PadHomeFragment);
        View list = home.requireView().findViewById(R.id.viewContentList);
        // Waits until the home tab has fetched today's records and bound them.
        until(() -> texts(list).contains("口算天天练"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("40分钟", "30分钟", "英语绘本", "计划一", "计划二", "阶段A,阶段B", "展开3条数据")));
        assertFalse(shown.contains("计划三") || shown.contains("古诗词"));

        list.findViewById(R.id.viewDateBtn).performClick();
        // The date dialog is a child fragment of the home fragment, so the test waits until one
        // appears.
        until(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        RecordDataDialog dialog = (RecordDataDialog) home.getChildFragmentManager().getFragments().get(0);
        View calendar = dialog.requireView().findViewById(R.id.calendarView);
        // The width is zero until layout has run, and the tap coordinates below are derived from
        // it.
        until(() -> calendar.getWidth() > 0);
        // The extra touch at (1, 1) happens only when yesterday falls in the previous month, that
        // is, when today is the 1st.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            touch(calendar, 1, 1);
        }
        Calendar first = (Calendar) yesterday.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and (d + 5) % 7 maps Monday to 0 and
        // Sunday to 6, so the grid's weeks start on Monday. Example: if the 1st is a Wednesday
        // (4), (4 + 5) % 7 = 2, and the 10th is cell 2 + 9 = 11.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + yesterday.get(Calendar.DAY_OF_MONTH) - 1;
        // Each calendar row is 44 dp, converted here to pixels.
        float row = 44 * calendar.getResources().getDisplayMetrics().density;
        // x is the middle of column cell % 7. y skips two rows above the day grid and lands in the
        // middle of row cell / 7. For cell 11 that is column 4 and y = 3.5 rows.
        touch(calendar, calendar.getWidth() / 7f * (cell % 7 + 0.5f), row * (2 + cell / 7 + 0.5f));
        dialog.requireView().findViewById(R.id.viewBtnEnter).performClick();
        until(() -> texts(list).contains("古诗词"));
        assertTrue(texts(list).contains("1小时2分钟"));
        assertFalse(texts(list).contains("口算天天练"));
        // No toast was shown at any point in the test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * 3590 s is 59 min 50 s and is shown rounded up to 60 min, "1小时0分钟", both as the day's total
     * and as the course's time. 1.96% is shown rounded up as "2.0".
     */
    @Test
    public void timesRoundUpIntoTheNextHourAndRatesIntoTheNextPercent() throws Exception {
        PadSession.logIn();
        Map<String, Object> course = course("口算天天练", 3590);
        course.put("ans_question_num", 51);
        course.put("question_correct_num", 1);
        List<Map<String, Object>> today = AppTestRunner.server.state(PadEndpoints.State.class)
                .day(CHILD, new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        // Today's list is server state shared with other tests, so it is emptied first, leaving
        // this course as the only record.
        today.clear();
        today.add(course);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View list = main.getSupportFragmentManager().findFragmentByTag("home").requireView().findViewById(R.id.viewContentList);
            until(() -> texts(list).contains("口算天天练"));
            // 3590 s is the day's total and the course's time; 1 of 51 is 1.96%.
            List<String> shown = texts(list);
            assertEquals(shown.toString(), 2, Collections.frequency(shown, "1小时0分钟"));
            assertTrue(shown.toString(), shown.contains("2.0"));
        } finally {
            // Empties the list again so later tests do not see this course.
            today.clear();
        }
    }

    /**
     * Each plan named gets the same two stages, which the list shows joined as "阶段A,阶段B". A course
     * given no plans gets an empty plan list.
     */
    private static Map<String, Object> course(String name, int seconds, String... plans) {
        Map<String, Object> course = new HashMap<>();
        course.put("course_name", name);
        course.put("subject_name", "数学");
        course.put("course_duration", seconds);
        course.put("ans_question_num", 20);
        course.put("question_correct_num", 18);
        course.put("check_right_num", 2);
        course.put("only_duration", false);
        course.put("detail_url", "");
        List<Map<String, Object>> planList = new ArrayList<>();
        for (String p : plans) {
            planList.add(Map.of("plan_name", p, "stage", List.of(Map.of("stage_name", "阶段A"), Map.of("stage_name", "阶段B"))));
        }
        course.put("plan", planList);
        return course;
    }

    private static void touch(View view, float x, float y) {
        // A down event followed by an up event at the same point is delivered as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Tests the study phone's screen-time schedule screen against the rules stored as a JSON array in
 * the screen_duration_rules config. openSchedule seeds two rules and turns the switch on, opens
 * TimeControlActivity and waits until both rows are shown. One test edits a rule, adds one and
 * turns the schedule off, checking the exact stored JSON after each step. The other drives the
 * hour wheels of the time dialogs. The edit and list screens replace each other inside the same
 * activity, so the tests wait on view ids to know which one is showing.
 */
package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrora.family.xpp.control.R;
import com.garrora.xpp.control.time.TimeControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.AppTestRunner;

/** The study phone's allowed-time schedule: the rules the phone runs with, changed from the app. */
@RunWith(AppTestRunner.class)
public class TimeControlTest {

    /**
     * start and end are seconds of the day: 25200 is 7×3600, or 07:00, and 79200 is 22×3600, or
     * 22:00; weekno lists days from 1 to 7.
     */
    private static final String RULE_A = "{\"start\":25200,\"end\":79200,\"weekno\":[1,2,3,4,5,6,7],\"is_actived\":1}";
    /**
     * 64800 and 72000 are 18:00 and 20:00, on days 6 and 7 only.
     */
    private static final String RULE_B = "{\"start\":64800,\"end\":72000,\"weekno\":[6,7],\"is_actived\":1}";

    /** Stores RULE_A and RULE_B with the schedule on, and opens it once both rows are shown. */
    private static TimeControlActivity openSchedule(XppSession s) {
        s.seedConfig("screen_duration_func_switch", "1");
        s.seedConfig("screen_duration_rules", "[" + RULE_A + "," + RULE_B + "]");
        TimeControlActivity activity = XppSession.start(TimeControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeControlActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_time_list);
        // Both the item count and a bound holder at position 1 are needed, since callers click
        // that row's itemView right away.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    @Test
    public void listsTheRulesAddsEditsThemAndSwitchesTheScheduleOff() {
        XppSession s = XppSession.login();
        TimeControlActivity activity = openSchedule(s);
        RecyclerView list = activity.findViewById(R.id.rv_time_list);
        assertEquals(View.VISIBLE, list.getVisibility());

        // Edit the second rule: Friday added to its days.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.tv_save_time) != null);
        ViewGroup week = activity.findViewById(R.id.ll_week);
        // Child 4 of ll_week is the fifth day button, so the stored RULE_B gains day 5, making
        // weekno [5,6,7].
        week.getChildAt(4).performClick();
        activity.findViewById(R.id.tv_save_time).performClick();
        // The list view reappearing means the edit screen closed after saving.
        waitFor(() -> activity.findViewById(R.id.rv_time_list) != null);
        // The exact string shows that both rules keep their order and their key order when written
        // back.
        assertEquals("[" + RULE_A + "," + RULE_B.replace("[6,7]", "[5,6,7]") + "]", s.config("screen_duration_rules"));

        // Add a rule with the defaults (07:00-22:00, Monday to Friday): it goes in after the default one.
        activity.findViewById(R.id.iv_btn_add_time).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_save) != null);
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_time_list) != null);
        // The added rule is RULE_A with days 6 and 7 removed, weekno [1,2,3,4,5], stored second:
        // after RULE_A and ahead of the edited RULE_B.
        assertEquals("[" + RULE_A + "," + RULE_A.replace(",6,7]", "]") + "," + RULE_B.replace("[6,7]", "[5,6,7]") + "]",
                s.config("screen_duration_rules"));

        activity.findViewById(R.id.iv_time_control_switch).performClick();
        // The list is looked up again after the switch tap and must become GONE while the stored
        // switch becomes "0"; the rules string is not checked here.
        RecyclerView shown = activity.findViewById(R.id.rv_time_list);
        waitFor(() -> shown.getVisibility() == View.GONE);
        assertEquals("0", s.config("screen_duration_func_switch"));
    }

    /** Turns the hour wheel of the selector's dialog by that many rows and confirms. */
    private static Dialog pickHour(TimeControlActivity activity, int selector, int rows) {
        activity.findViewById(selector).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView hours = dialog.findViewById(R.id.rv_hour);
        waitFor(() -> hours.getChildCount() > 0);
        // Scrolling by whole row heights moves the hour wheel that many hours, and a negative
        // count scrolls back; the looper is then idled 100 ms so the wheel settles before confirm.
        hours.scrollBy(0, rows * hours.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog is returned so the caller can see whether confirm closed it: it stays showing
        // when the picked time is refused.
        return dialog;
    }

    @Test
    public void aRefusedEndTimeLeavesTheStoredRangeAsShown() {
        XppSession s = XppSession.login();
        TimeControlActivity activity = openSchedule(s);
        RecyclerView list = activity.findViewById(R.id.rv_time_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.tv_save_time) != null);

        // 18:00-20:00: an end of 17:00 is refused, then a start of 19:00 is taken.
        Dialog refused = pickHour(activity, R.id.end_time_selector, -3);
        assertTrue(refused.isShowing());
        refused.dismiss();
        assertFalse(pickHour(activity, R.id.start_time_selector, 1).isShowing());
        TextView start = activity.findViewById(R.id.start_time_selector).findViewById(R.id.tv_item_time);
        TextView end = activity.findViewById(R.id.end_time_selector).findViewById(R.id.tv_item_time);
        // The refused end leaves 20:00 shown, so only the start changed.
        assertEquals("19:00-20:00", start.getText() + "-" + end.getText());
    }
}

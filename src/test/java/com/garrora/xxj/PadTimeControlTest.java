/*
 * Tests the tablet's allowed-time schedule screen. openSchedule logs in through PadSession and
 * seeds the schedule switch and a list of identical rules for the child through
 * XppSession.seedConfig. It then opens TimeControlActivity and waits until its list holds that
 * many rules. One test adds a default rule to nine, checks that the stored value becomes ten
 * rules, and checks that a further add only shows the expected toast. The other test checks that a
 * refused start time does not block a later change to the end time.
 */
package com.garrora.xxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.garrora.family.xxj.control.R;
import com.garrora.xpp.XppSession;
import com.garrora.xxj.control.component.XxjScrollerTimePicker;
import com.garrora.xxj.control.time.TimeControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppTestRunner;
import stubs.server.XppEndpoints;

/** The tablet's allowed-time schedule: a rule added goes to the server and the list shows it; ten is the cap. */
@RunWith(AppTestRunner.class)
public class PadTimeControlTest {

    /**
     * start and end are seconds since midnight: 25200 is 07:00 and 79200 is 22:00. weekno lists
     * days 1 to 5.
     */
    private static final String RULE = "{\"start\":25200,\"end\":79200,\"weekno\":[1,2,3,4,5],\"is_actived\":1}";

    private static String rules(int count) {
        // rules(2) gives "[RULE,RULE]"; rules(0) gives "[]".
        return "[" + String.join(",", java.util.Collections.nCopies(count, RULE)) + "]";
    }

    /** Logs in with that many rules stored and the schedule on, and opens it once they are listed. */
    private static TimeControlActivity openSchedule(XppEndpoints.State server, int count) throws Exception {
        PadSession.logIn();
        XppSession.seedConfig(server, PadSession.CHILD, "screen_duration_func_switch", "1");
        XppSession.seedConfig(server, PadSession.CHILD, "screen_duration_rules", rules(count));
        TimeControlActivity activity = Robolectric.buildActivity(TimeControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeControlActivity.class)).setup().get();
        // The list view may not exist yet, so its presence is checked before its adapter count.
        PadSession.until(() -> activity.findViewById(R.id.rv_time_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_time_list)).getAdapter().getItemCount() == count);
        return activity;
    }

    @Test
    public void anAddedRuleIsSavedAndListedAndTheEleventhIsRefused() throws Exception {
        XppEndpoints.State server = AppTestRunner.server.state(XppEndpoints.State.class);
        TimeControlActivity activity = openSchedule(server, 9);

        activity.findViewById(R.id.iv_btn_add_time).performClick();
        // tv_save exists only while the rule editor is open.
        PadSession.until(() -> activity.findViewById(R.id.tv_save) != null);
        activity.findViewById(R.id.tv_save).performClick();
        PadSession.until(() -> activity.findViewById(R.id.rv_time_list) != null);
        // Saving returns to the list without closing the activity.
        assertFalse(activity.isFinishing());
        // The stored value equals ten copies of RULE, so the added default rule is 07:00 to 22:00
        // on days 1 to 5, active.
        assertEquals(rules(10), server.userConfigs.get(PadSession.CHILD).get("xpp/screen_duration_rules").get("value"));
        RecyclerView list = activity.findViewById(R.id.rv_time_list);
        PadSession.until(() -> list.getAdapter().getItemCount() == 10);

        activity.findViewById(R.id.iv_btn_add_time).performClick();
        PadSession.until(() -> "\u5df2\u5230\u6dfb\u52a0\u4e0a\u9650".equals(ShadowToast.getTextOfLatestToast()));
        // With ten rules, pressing add opens no editor.
        assertEquals(null, activity.findViewById(R.id.tv_save));
    }

    @Test
    public void aRefusedStartTimeLeavesTheEndTimeFreeToChange() throws Exception {
        XppEndpoints.State server = AppTestRunner.server.state(XppEndpoints.State.class);
        TimeControlActivity activity = openSchedule(server, 1);
        activity.findViewById(R.id.iv_btn_add_time).performClick();
        PadSession.until(() -> activity.findViewById(R.id.tv_save) != null);

        // 23:00 is after the end (22:00) and is refused; the dialog is then cancelled.
        pick(activity, R.id.start_time_selector, "23:00");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // 21:00 is after the start still shown (07:00), so it is taken.
        pick(activity, R.id.end_time_selector, "21:00");
        activity.findViewById(R.id.tv_save).performClick();
        // The editor closes once the save succeeds.
        PadSession.until(() -> activity.findViewById(R.id.tv_save) == null);
        // The second rule differs only in its end time: 21:00 is 75600 s in place of 79200. Its
        // start is still 25200, so the refused 23:00 did not stick.
        assertEquals("[" + RULE + "," + RULE.replace("79200", "75600") + "]",
                server.userConfigs.get(PadSession.CHILD).get("xpp/screen_duration_rules").get("value"));
    }

    /**
     * Opens the selector's picker dialog and waits for its picker view. It sets the time and waits
     * until the picker reports that time. It then confirms and idles the main looper so the
     * confirmation's posted work runs before the caller goes on.
     */
    private static void pick(TimeControlActivity activity, int selector, String time) throws Exception {
        activity.findViewById(selector).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PadSession.until(() -> dialog.findViewById(R.id.picker_view) != null);
        ((XxjScrollerTimePicker) dialog.findViewById(R.id.picker_view)).setTime(time);
        PadSession.until(() -> ((XxjScrollerTimePicker) dialog.findViewById(R.id.picker_view)).getTime().equals(time));
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrora.family.xpp.control.R;
import com.garrora.xpp.control.time.TimeControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppTestRunner;

/** The study phone's allowed-time schedule: the rules the phone runs with, changed from the app. */
@RunWith(AppTestRunner.class)
public class TimeControlTest {

    private static final String RULE_A = "{\"start\":25200,\"end\":79200,\"weekno\":[1,2,3,4,5,6,7],\"is_actived\":1}";
    private static final String RULE_B = "{\"start\":64800,\"end\":72000,\"weekno\":[6,7],\"is_actived\":1}";

    @Test
    public void listsTheRulesAddsEditsThemAndSwitchesTheScheduleOff() {
        XppSession s = XppSession.login();
        s.seedConfig("screen_duration_func_switch", "1");
        s.seedConfig("screen_duration_rules", "[" + RULE_A + "," + RULE_B + "]");
        TimeControlActivity activity = XppSession.start(TimeControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeControlActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_time_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, list.getVisibility());

        // Edit the second rule: Friday added to its days.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.tv_save_time) != null);
        ViewGroup week = activity.findViewById(R.id.ll_week);
        week.getChildAt(4).performClick();
        activity.findViewById(R.id.tv_save_time).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_time_list) != null);
        assertEquals("[" + RULE_A + "," + RULE_B.replace("[6,7]", "[5,6,7]") + "]", s.config("screen_duration_rules"));

        // Add a rule with the defaults (07:00-22:00, Monday to Friday): it goes in after the default one.
        activity.findViewById(R.id.iv_btn_add_time).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_save) != null);
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_time_list) != null);
        assertEquals("[" + RULE_A + "," + RULE_A.replace(",6,7]", "]") + "," + RULE_B.replace("[6,7]", "[5,6,7]") + "]",
                s.config("screen_duration_rules"));

        activity.findViewById(R.id.iv_time_control_switch).performClick();
        RecyclerView shown = activity.findViewById(R.id.rv_time_list);
        waitFor(() -> shown.getVisibility() == View.GONE);
        assertEquals("0", s.config("screen_duration_func_switch"));
    }
}

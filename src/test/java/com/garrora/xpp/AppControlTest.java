/*
 * Checks that the study phone's control screen shows and writes the phone config values stored on
 * the server. The test seeds one system config in the xpp block and one per-child config, opens
 * AppControlActivity, and reads each switch's state from the drawable resource its ImageView was
 * created from. Each click is checked both on screen and by reading the config back through
 * XppSession.
 */
package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garrora.family.xpp.control.R;
import com.garrora.xpp.control.app.AppControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;

/** The study phone's feature switches, read from and written to the configs the phone runs with. */
@RunWith(AppTestRunner.class)
public class AppControlTest {

    /**
     * Robolectric records the resource id a drawable was created from, so comparing it with
     * pic_switch_on or pic_switch_off gives the switch state without rendering.
     */
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesShowThePhonesConfigsAndChangeThem() {
        XppSession s = XppSession.login();
        // The xpp block's system configs turn on enlightenment_activity_switch, which the wait
        // below sees as enlightment_group_controller becoming visible.
        Map<String, Object> activity = new HashMap<>();
        activity.put("block", "xpp");
        activity.put("key", "enlightenment_activity_switch");
        activity.put("value", "1");
        activity.put("desc", "");
        List<Map<String, Object>> system = new ArrayList<>();
        system.add(activity);
        AppTestRunner.server.state(AccountEndpoints.State.class).configs.put("xpp", system);
        // baidu_netdisk_func_switch is not seeded, yet the wait expects it on;
        // enlightenment_mode_func_switch, also unseeded, is expected off.
        s.seedConfig("book_video_drag_func_switch", "0");

        AppControlActivity screen = XppSession.start(AppControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppControlActivity.class));
        ImageView netDisk = screen.findViewById(R.id.iv_pine_control_switch);
        ImageView drag = screen.findViewById(R.id.iv_straggle_control_switch);
        ImageView mode = screen.findViewById(R.id.iv_mode_change_switch);
        waitFor(() -> shown(netDisk) == R.drawable.pic_switch_on
                && screen.findViewById(R.id.enlightment_group_controller).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.pic_switch_off, shown(drag));
        assertEquals(R.drawable.pic_switch_off, shown(mode));

        netDisk.performClick();
        waitFor(() -> shown(netDisk) == R.drawable.pic_switch_off);
        drag.performClick();
        waitFor(() -> shown(drag) == R.drawable.pic_switch_on);
        mode.performClick();
        waitFor(() -> shown(mode) == R.drawable.pic_switch_on);
        // Each tap flips the stored value, which is read back as the string "0" or "1".
        assertEquals("0", s.config("baidu_netdisk_func_switch"));
        assertEquals("1", s.config("book_video_drag_func_switch"));
        assertEquals("1", s.config("enlightenment_mode_func_switch"));

        // Two taps before the first reply both ask to allow; the switch then shows it allowed.
        int toasts = ShadowToast.shownToastCount();
        netDisk.performClick();
        netDisk.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("1", s.config("baidu_netdisk_func_switch"));
        assertEquals(R.drawable.pic_switch_on, shown(netDisk));
    }
}

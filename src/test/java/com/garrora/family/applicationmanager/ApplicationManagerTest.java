/*
 * Drives the tablet's app manager in Robolectric against the server state held by
 * AppTestRunner.server. It seeds two installed apps and two install requests for the logged-in
 * tablet, opens the manager from the home tab, changes one app's settings, and then answers both
 * requests. The test changes server-side objects directly and polls with until, so each step waits
 * for both the server record and the on-screen text to change. The helpers start, list, row and
 * answer turn started intents, fragment pages, list rows and dialog buttons into views the test
 * can click.
 */
package com.garrora.family.applicationmanager;

import static com.garrora.xxj.PadSession.SN;
import static com.garrora.xxj.PadSession.texts;
import static com.garrora.xxj.PadSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrora.family.applicationmanager.activity.ApplicationManagerActivity;
import com.garrora.family.applicationmanager.activity.ApplicationSettingActivity;
import com.garrora.family.applicationmanager.fragment.ApplicationInstalledFragment;
import com.garrora.family.applicationmanager.fragment.ApplicationNoInstalledFragment;
import com.garrora.family.home.main.MainActivity;
import com.garrora.tiku.dialog.QZAlertPopView;
import com.garrora.xxj.PadSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubs.server.AppTestRunner;
import stubs.server.PadEndpoints;

/** The tablet's app manager: installed apps and their settings, and the install requests. */
@RunWith(AppTestRunner.class)
public class ApplicationManagerTest {

    @Test
    public void appsAreListedSwitchedAndLimitedAndRequestsApprovedOrRefused() throws Exception {
        PadSession.logIn();
        PadEndpoints.Tablet tablet = AppTestRunner.server.state(PadEndpoints.State.class).tablet(SN);
        // The calculator is kept as a reference because later waits read the fields the server
        // writes into this same object.
        PadEndpoints.App calculator = app("com.a.calc", "计算器", 1);
        tablet.apps.add(calculator);
        tablet.apps.add(app("com.b.game", "游戏", 0));
        // requestInstall returns the Audit record the server keeps, so the test can poll its
        // audit_status after answering in the UI.
        PadEndpoints.Audit draw = AppTestRunner.server.state(PadEndpoints.State.class).requestInstall(SN, "com.c.draw", "画板", "小明");
        PadEndpoints.Audit video = AppTestRunner.server.state(PadEndpoints.State.class).requestInstall(SN, "com.d.video", "视频", "小明");

        // Opened from the tablet's home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("home").requireView();
        // The home fragment's view may not contain the app-control entry yet when setup returns,
        // so the test waits for it before clicking.
        until(() -> home.findViewById(com.garrora.xxk.home.R.id.viewAppControl) != null);
        home.findViewById(com.garrora.xxk.home.R.id.viewAppControl).performClick();
        // In Robolectric the click only records the started intent; start builds that activity so
        // the test can interact with it.
        FragmentActivity manager = (FragmentActivity) start(shadowOf(main).getNextStartedActivity());
        assertEquals(ApplicationManagerActivity.class, manager.getClass());
        // Index 0 picks the first ApplicationInstalledFragment among the manager's fragments; its
        // viewContentList holds the app rows.
        View installed = list(manager, ApplicationInstalledFragment.class, 0);
        // The wait passes once all four strings appear anywhere in the list's text; it does not
        // tie a label to a row.
        until(() -> texts(installed).containsAll(List.of("计算器", "允许使用", "游戏", "已禁用")));

        // The calculator's settings: a daily limit (the switch starts at an hour), then blocked.
        row(installed, "计算器").performClick();
        Activity setting = start(shadowOf(manager).getNextStartedActivity());
        assertEquals(ApplicationSettingActivity.class, setting.getClass());
        // Turning on the daily limit should make the server store 60 for the calculator, and the
        // screen then shows the hour label; the server value is checked first.
        setting.findViewById(R.id.iv_switch_use_time).performClick();
        until(() -> calculator.app_daily_used_duration_max == 60);
        until(() -> texts(setting.getWindow().getDecorView()).contains("1小时"));
        setting.findViewById(R.id.iv_switch_permission).performClick();
        // The permission switch is confirmed by the server object's app_func_switch going from the
        // 1 set by app to 0.
        until(() -> calculator.app_func_switch == 0);
        until(() -> texts(setting.getWindow().getDecorView()).contains("禁用"));
        // Once the child has removed the app, the server refuses and the screen keeps its state.
        synchronized (AppTestRunner.server.state(PadEndpoints.State.class)) {
            tablet.apps.remove(calculator);
        }
        setting.findViewById(R.id.iv_switch_permission).performClick();
        // The failure is seen only through the latest toast; the next assertion confirms the
        // disabled label was not reverted.
        until(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(setting.getWindow().getDecorView()).contains("禁用"));

        // Pending requests: the drawing app approved (it may be installed), the video app refused.
        View pending = list(manager, ApplicationNoInstalledFragment.class, 0);
        until(() -> texts(pending).containsAll(List.of("画板", "视频", "待审核")));
        // After the second dialog button, the draw request's audit_status must become 2, its row
        // must show the to-install label, and the server must list com.c.draw among the tablet's
        // apps.
        answer(manager, row(pending, "画板"), com.garrora.tiku.widget.R.id.viewAlertBtnSecond);
        until(() -> draw.audit_status == 2 && texts(pending).contains("待安装"));
        assertTrue(tablet.apps.stream().anyMatch(a -> a.pkg_name.equals("com.c.draw")));
        // The first dialog button is expected to set audit_status to 3 and drop the row from the
        // pending list.
        answer(manager, row(pending, "视频"), com.garrora.tiku.widget.R.id.viewAlertBtnFirst);
        until(() -> video.audit_status == 3 && !texts(pending).contains("视频"));

        // The refused page's view is taken before its tab is selected; the wait after selecting
        // tab 2 covers its loading.
        View refused = list(manager, ApplicationNoInstalledFragment.class, 1);
        ((com.google.android.material.tabs.TabLayout) manager.findViewById(R.id.table_layout)).getTabAt(2).select();
        until(() -> texts(refused).containsAll(List.of("视频", "未通过")));
        assertFalse(texts(refused).contains("画板"));
    }

    /**
     * Builds a server App with only package, name and app_func_switch set; every other field keeps
     * its default.
     */
    private static PadEndpoints.App app(String pkg, String name, int allowed) {
        PadEndpoints.App app = new PadEndpoints.App();
        app.pkg_name = pkg;
        app.app_name = name;
        app.app_func_switch = allowed;
        return app;
    }

    /**
     * Loads the recorded component's class by name and runs it through setup with the same intent,
     * so its extras reach the activity; an unknown class fails the test as an AssertionError.
     */
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the n-th page of that class. */
    private static View list(FragmentActivity manager, Class<? extends Fragment> type, int n) {
        // n counts only fragments of the given type, in the fragment manager's order; a missing
        // n-th page throws IndexOutOfBoundsException.
        List<Fragment> pages = manager.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).collect(Collectors.toList());
        return pages.get(n).requireView().findViewById(R.id.viewContentList);
    }

    /**
     * Searches only the list's direct, attached children and returns the first whose collected
     * text contains the string; a miss fails with the list's full text.
     */
    private static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Taps the request and one button of the dialog it opens. */
    private static void answer(FragmentActivity manager, View request, int button) throws InterruptedException {
        request.performClick();
        // The dialog is a fragment, so the test waits until a QZAlertPopView with a created view
        // exists and then clicks the given button in the first such fragment.
        until(() -> manager.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QZAlertPopView && f.getView() != null));
        manager.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QZAlertPopView).findFirst().get()
                .requireView().findViewById(button).performClick();
    }
}

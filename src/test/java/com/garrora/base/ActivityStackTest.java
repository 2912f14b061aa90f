/*
 * Robolectric test that boots a BaseApplication subclass and checks two things. First, a launch
 * observer added in the application's creation hook receives the main-thread group together with
 * the live Application. Second, AppManagerUtil tracks a stack of activities whose top follows
 * creation and destruction. The observer writes into a static list because the test body only runs
 * after Robolectric has already created the application.
 */
package com.garrora.base;

import android.app.Activity;
import android.app.Application;

import com.garrora.app.AppLaunchManager;
import com.garrora.app.BaseApplication;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.tiku.utils.AppManagerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityStackTest.App.class)
public class ActivityStackTest {

    public static class App extends BaseApplication {
        static final List<String> started = new ArrayList<>();

        /**
         * The test expects this hook, and the observer it adds, to have run before the test body
         * starts.
         */
        protected void funOnCreate() {
            AppLaunchManager.add(new ILaunchObserver() {
                public List<String> register() {
                    return Collections.singletonList(AppLaunchManager.mainThread);
                }

                public void update(String group, Application application) {
                    // Records the group plus whether the Application passed in is this
                    // application, so the expected entry is the main-thread group followed by
                    // true.
                    started.add(group + (application == getApplication()));
                }
            });
        }
    }

    @Test
    public void applicationStartsItsLaunchersAndTracksTheActivityStack() {
        assertEquals(Collections.singletonList(AppLaunchManager.mainThread + true), App.started);
        int before = AppManagerUtil.getActivities().size(); // other test classes share the sandbox
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The most recently set-up activity is the current one.
        assertSame(second.get(), AppManagerUtil.currentActivity());
        second.pause().stop().destroy();
        // Once the second activity is destroyed, the current activity falls back to the first, so
        // destroyed entries leave the stack.
        assertSame(first, AppManagerUtil.currentActivity());
        assertSame(first.getApplication(), BaseApplication.getApplication());
        // Net growth is one: the first activity stays and the second was removed.
        assertEquals(before + 1, AppManagerUtil.getActivities().size());
    }
}

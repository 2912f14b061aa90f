package com.garrora.base;

import android.app.Activity;

import com.garrora.app.BaseApplication;
import com.garrora.tiku.utils.AppManagerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityStackTest.App.class)
public class ActivityStackTest {

    public static class App extends BaseApplication {
        protected void funOnCreate() {
        }
    }

    @Test
    public void applicationTracksTheActivityStack() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppManagerUtil.currentActivity());
        second.pause().stop().destroy();
        assertSame(first, AppManagerUtil.currentActivity());
        assertSame(first.getApplication(), BaseApplication.getApplication());
        assertEquals(1, AppManagerUtil.getActivities().size());
    }
}

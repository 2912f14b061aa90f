/*
 * Tracks the app's activities and its foreground state through Application lifecycle callbacks,
 * which registerActivityListener must install before the lookups see any data. Activities join a
 * synchronized list on creation and leave it on destruction, so the list is in creation order and
 * its last entry counts as current. A started-activity counter notifies listeners when it moves
 * from 0 to 1 and from 1 to 0, while a second counter lets a configuration-change restart pass
 * without either event. Some finish methods also drop entries from the list at once.
 */
package com.garrora.tiku.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppManagerUtil {

    @Nullable
    public static List<Activity> getActivities() {
        // A non-empty list is returned as a copy, so callers can iterate it without holding the
        // list's lock.
        if (activities != null && !activities.isEmpty()) {
            return new ArrayList<>(activities);
        }
        return activities;
    }

    public static Activity currentActivity() {
        if (activities == null || activities.isEmpty())
            return null;
        return activities.get(activities.size() - 1);
    }

    /**
     * Only exact class matches are finished, not subclasses. The loop runs from newest to oldest,
     * and removing entry i leaves the lower indices in place, so no entry is skipped.
     */
    public static void finishActivity(Class<? extends Activity> target) {
        if (target == null)
            return;
        if (activities == null || activities.isEmpty())
            return;
        /*
        * 从最近的一个Activity开始查找，结束所有指定的activity
        * */
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (target.equals(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    private static void finishActivity(Activity activity) {
        if (activity == null)
            return;
        if (activities == null || activities.isEmpty())
            return;
        // The entry is removed here at once instead of waiting for onActivityDestroyed, which
        // would also remove it.
        activities.remove(activity);
        activity.finish();
    }

    /**
     * Returns the oldest tracked activity of exactly this class, or null when there is none.
     */
    public static Activity findActivity(Class<?> clazz) {
        if (clazz == null)
            return null;
        if (activities == null || activities.isEmpty())
            return null;

        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz))
                return activity;
        }
        return null;
    }

    public interface IListener {
        void onFrontBackSwitch(boolean front);
    }

    /**
     * Wrapped with Collections.synchronizedList, so a single add, remove or get call is atomic
     * across threads.
     */
    private static List<Activity> activities = Collections.synchronizedList(new LinkedList<>());
    private static List<IListener> listeners = new ArrayList<>();

    public static void registerActivityListener(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (mConfigChangingCount > 0) {
                    // A recreated activity takes over the count kept by its old instance.
                    mConfigChangingCount--;
                    return;
                }
                // Only the first started activity, moving the count from 0 to 1, reports that the
                // app came to the foreground.
                if (mActivityCount == 0) {
                    for (IListener l : listeners) {
                        l.onFrontBackSwitch(true);
                    }
                }
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Rotation example: the old instance stops while changing configuration, which
                // raises mConfigChangingCount to 1 and leaves mActivityCount unchanged. The new
                // instance's start lowers it back to 0 and returns, so listeners see no background
                // or foreground switch.
                if (activity.isChangingConfigurations()) {
                    mConfigChangingCount++;
                    return;
                }
                mActivityCount--;
                // When the last started activity stops, listeners are told the app moved to the
                // background.
                if (mActivityCount == 0) {
                    for (IListener l : listeners) {
                        l.onFrontBackSwitch(false);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static void addListener(IListener toggledBackToForeground) {
        listeners.add(toggledBackToForeground);
    }

    private static int mActivityCount = 0;

    /**
     * Counts activities stopped for a configuration change whose replacement has not started yet.
     */
    private static int mConfigChangingCount = 0;

    public static boolean getApplicationForegroundState() {
        return mActivityCount > 0;
    }


    public static void finishAllActivity() {
        // finish only schedules destruction, so the list is cleared here directly; an exception is
        // printed, and the clear is skipped.
        try {
            for (int i = 0, size = activities.size(); i < size; i++) {
                if (null != activities.get(i)) {
                    activities.get(i).finish();
                }
            }
            activities.clear();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 退出所有的activity,除了指定的ignored
     */
    public static void finishAllActivityWhite(Class<? extends Activity> ignored) {
        // Works on a copy so lifecycle callbacks cannot change the list under the loop. Entries
        // leave the list only when each activity is destroyed, and the exact-class check means a
        // subclass of ignored is still finished.
        List<Activity> list = new ArrayList<>(activities);
        for (int i = 0, size = list.size(); i < size; i++) {
            try {
                Activity activity = list.get(i);
                if (activity != null) {
                    if (activity.getClass() != ignored) {
                        activity.finish();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}

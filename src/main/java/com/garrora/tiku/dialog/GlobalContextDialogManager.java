/*
 * Tracks at most one loading dialog per activity in a static map keyed by the activity. show adds
 * a non-cancelable CommonLoadingFragment only for a FragmentActivity with no dialog yet that is
 * not finishing and has not saved its state, and records it; hide removes the entry and dismisses
 * that dialog. init registers the lifecycle callbacks that keep the map and restored dialogs in
 * step with activities.
 */
package com.garrora.tiku.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog per activity, shown and hidden by the activity's context.
 */
public class GlobalContextDialogManager {

    /**
     * Keys are held weakly.
     */
    private static final Map<Context, CommonLoadingFragment> dialogs = new WeakHashMap<>();

    /**
     * Forgets an activity's dialog when the activity is destroyed, and closes the loading dialogs
     * restored with a recreated activity, as nothing is left to hide them.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                // Only recreated activities, those with saved state, are scanned for loading
                // dialogs.
                if (b != null && a instanceof FragmentActivity) {
                    for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                        if (f instanceof CommonLoadingFragment) {
                            ((CommonLoadingFragment) f).dismissAllowingStateLoss();
                        }
                    }
                }
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {
                // A new activity instance then starts without an entry, and hide after destroy
                // finds nothing to dismiss.
                dialogs.remove(a);
            }
        });
    }

    public static void show(Context context) {
        // Returns for contexts that are not fragment activities, such as the application, and for
        // an activity that already has a dialog, so repeated calls show one dialog.
        if (!(context instanceof FragmentActivity) || dialogs.containsKey(context)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // No dialog and no entry in these cases, so a matching hide does nothing.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        CommonLoadingFragment dialog = CommonLoadingFragment.newInstance("");
        // Back and outside touches do not close it; hide does.
        dialog.setOutCancel(false);
        dialog.show(activity.getSupportFragmentManager());
        // Recorded after show, so each shown dialog has one entry for hide to remove.
        dialogs.put(context, dialog);
    }

    public static void hide(Context context) {
        // remove returns the dialog and clears the entry in one step; a context without one does
        // nothing.
        CommonLoadingFragment dialog = dialogs.remove(context);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}

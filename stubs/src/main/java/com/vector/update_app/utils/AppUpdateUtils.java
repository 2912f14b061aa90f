// Stand-in for update-app's AppUpdateUtils (com.qianwen:update-app), which no registry serves:
// installApp hands the downloaded APK to the system installer with an ACTION_VIEW intent.
package com.vector.update_app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class AppUpdateUtils {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private AppUpdateUtils() {
    }

    /**
     * Returns false when there is no activity or no such file. From Android 7 the file is shared
     * through the FileProvider declared as "<package>.fileProvider".
     */
    public static boolean installApp(Activity activity, File appFile) {
        if (activity == null || appFile == null || !appFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", appFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(appFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        activity.startActivity(intent);
        return true;
    }
}

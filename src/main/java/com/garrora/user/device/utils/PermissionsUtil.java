/*
 * Checks whether this app holds a given permission through Context.checkSelfPermission.
 */
package com.garrora.user.device.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsUtil {

    public static boolean checkPermissions(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

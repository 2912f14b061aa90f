/*
 * Checks whether a runtime permission is granted, with extra fallback checks on MIUI devices.
 */
package com.garrora.app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.garrora.tiku.utils.RomUtil;

public class PermissionUtil {

    /**
     * 判断权限是否已授予
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        // A grant here is accepted at once; only a denial goes on to the MIUI checks.
        int res = ActivityCompat.checkSelfPermission(context, permission);
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (RomUtil.isMiui()) {
            res = PermissionChecker.checkSelfPermission(context, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                // Last fallback on MIUI, asked only when PermissionChecker also denies.
                res = context.checkCallingOrSelfPermission(permission);
            }
        }

        return res == PackageManager.PERMISSION_GRANTED;
    }

}

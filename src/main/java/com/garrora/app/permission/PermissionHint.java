/*
 * Builds user-facing messages naming permissions taken from a status map. getForeverRefuseHint
 * lists those refused permanently, getIllegalTime those flagged with an illegal request time, and
 * getRefusePermissionHint every one not granted. Each walks the map's values, passes matches
 * through appendName, and wraps the joined names in a fixed suffix or the settings hint pattern.
 */
package com.garrora.app.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionHint {

    /**
     * The %s slot receives the comma-joined permission names.
     */
    private static String hint = "未授予%s权限，功能使用受限。请到手机「设置」中开启";

    /**
     * Read and write storage share one name, as do coarse and fine location; any other permission
     * maps to an empty string.
     */
    private static String getPermissionName(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return "设备";
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) ||
                Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            return "定位";
        }else if(Manifest.permission.RECORD_AUDIO.equals(permission)){
            return "录音";
        }
        return "";
    }

    /**
     * Adds the permission's display name, comma-separated, unless it is already there. Duplicates
     * are tracked by display name, so read and write storage add the shared name once.
     */
    private static void appendName(StringBuilder builder, List<String> iHadPermissionName, PermissionStatus ph) {
        String name = getPermissionName(ph.getName());
        if (!iHadPermissionName.contains(name)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(name);
            iHadPermissionName.add(name);
        }
    }

    public static String getForeverRefuseHint(Map<String, PermissionStatus> statusMap) {
        StringBuilder builder = new StringBuilder();
        List<String> iHadPermissionName = new ArrayList<>();
        // Names appear in the map's iteration order.
        for (PermissionStatus ph : statusMap.values()) {
            if (ph.isForeverRefuse()) {
                appendName(builder, iHadPermissionName, ph);

            }
        }
        // With no match the result is only the suffix, with no name before it.
        return builder.toString() + "权限被拒绝";
    }

    public static String getIllegalTime(Map<String, PermissionStatus> statusMap) {
        StringBuilder builder = new StringBuilder();
        List<String> iHadPermissionName = new ArrayList<>();
        for (PermissionStatus ph : statusMap.values()) {
            if (ph.isRequestTimeIllegal()) {
                appendName(builder, iHadPermissionName, ph);
            }
        }

        // E.g. CAMERA and RECORD_AUDIO both flagged put the camera and recording names, joined by
        // a comma, into the slot; with none flagged the slot is empty.
        return String.format(hint, builder.toString());
    }


    public static String getRefusePermissionHint(Map<String, PermissionStatus> statusMap) {
        StringBuilder builder = new StringBuilder();
        List<String> iHadPermissionName = new ArrayList<>();
        for (PermissionStatus ph : statusMap.values()) {
            // Counts every status whose isGranted is false, whatever its other flags say.
            if (!ph.isGranted()) {
                appendName(builder, iHadPermissionName, ph);
            }
        }

        return String.format(hint, builder.toString());
    }

}

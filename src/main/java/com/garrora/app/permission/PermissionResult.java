/*
 * Outcome of a permission request: status 0 means success and 1 means a hint should be shown. It
 * also carries the hint text, flags for opening settings and for showing the permanent-refusal
 * dialog, and the per-permission status map.
 */
package com.garrora.app.permission;

import java.util.Map;

public class PermissionResult {

    private boolean isOpenSetting;

    private int status;

    private String hint;

    private boolean isShowForeverRefuseDialog;

    private Map<String, PermissionStatus> permissionStatusMap;

    public PermissionResult(int status, String hint) {
        this.status = status;
        this.hint = hint;
        // The refusal-dialog flag starts off; the status map and settings flag stay unset until
        // their setters run.
        this.isShowForeverRefuseDialog = false;
    }

    public Map<String, PermissionStatus> getPermissionStatusMap() {
        return permissionStatusMap;
    }

    public void setPermissionStatusMap(Map<String, PermissionStatus> permissionStatusMap) {
        this.permissionStatusMap = permissionStatusMap;
    }

    public boolean isOpenSetting() {
        return isOpenSetting;
    }

    public void setOpenSetting(boolean openSetting) {
        isOpenSetting = openSetting;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * True only if every status reports isGrantedByInit; a null or empty map also yields true.
     */
    public boolean isSuccessAtInit() {
        if (permissionStatusMap != null) {
            for (PermissionStatus permissionStatus : permissionStatusMap.values()) {
                if (!permissionStatus.isGrantedByInit()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isShowForeverRefuseDialog() {
        return isShowForeverRefuseDialog;
    }

    public void setShowForeverRefuseDialog(boolean showForeverRefuseDialog) {
        isShowForeverRefuseDialog = showForeverRefuseDialog;
    }

    public boolean isSuccess() {
        // Any status other than 0 or 1 makes both isSuccess and isShowHint false.
        return status == 0;
    }

    public boolean isShowHint() {
        return status == 1;
    }


    public String getHint() {
        return hint;
    }

    @Override
    public String toString() {
        return "PermissionResult{" + "status=" + status + ", hint='" + hint + '\'' + ", permissionStatusMap=" + permissionStatusMap + '}';
    }
}

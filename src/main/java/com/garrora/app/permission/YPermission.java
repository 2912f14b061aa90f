package com.garrora.app.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.garrora.tiku.dialog.QZAlertPopView;
import com.garrora.tiku.utils.PSP;
import com.garrora.tiku.utils.RxUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 权限调用
 * 可以不检查是否拥有权限直接调用，内部会自己判断是否授权
 * 授权成功后，返回 {@link PermissionResult#getCode()} == 0
 * 授权失败返回 {@link PermissionResult#getCode()} == 1
 *
 * */
public class YPermission {
    /**
     * One stored string holding the names of permissions refused with "don't ask again", appended
     * with no separator. Membership is tested with contains.
     */
    private static final String KEY_PERMISSION_REFUSE_RATIONALE = "y_permission_refuse_rationale";
    /**
     * Prefix of the per-permission key that holds the last refusal time in milliseconds. See
     * getKey.
     */
    private static final String KEY_PERMISSION_REFUSE_TIME = "y_permission_refuse_time";

    FragmentActivity activity;

    // 缓存获得权限状态信息
    private Map<String, PermissionStatus> permissionStatusMap = new HashMap<>();

    // 是否隐藏提示Dialog
    private boolean isHideHintDialog = false;
    // 是否修改了本地记录的不再提示数据
    private boolean isChangeRationaleList = false;

    // 缓存上次申请结果的权限不再提示
    private String rationaleList;

    // 是否限制请求时间
    private boolean isLimitTime = false;

    public YPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 是否不显示提示Dialog
     * 如果为 true 则不显示Dialog，否则显示。默认显示
     */
    public void setHideHintDialog(boolean hideHintDialog) {
        isHideHintDialog = hideHintDialog;
    }

    /**
     * 是否限制请求时间，如果该值为 true 且请求时间不合法，
     * 会直接返回请求失败，可以通过 {@link PermissionResult#getMsg()} 拿到错误原因
     * 默认为 false
     */
    public void setTimeLimit(boolean timeLimit) {
        isLimitTime = timeLimit;
    }

    /**
     * 请求权限，未隐藏时会弹出Dialog提示用户为什么需要此权限。点击按钮请求权限
     *
     * @param permissions 需要请求的权限
     */
    public Observable<PermissionResult> request(String... permissions) {
        // Always emits exactly one PermissionResult and then completes, and never calls onError.
        // Errors from getPermission come out as a result with code 1. Nothing is emitted once the
        // subscriber has disposed.
        return Observable.create(emitter -> {
            getPermission(activity, permissions)
                    .subscribe(new DisposableObserver<Object>() {

                        @Override
                        public void onError(Throwable e) {
                            // getPermission raises PermissionException for an illegal request
                            // time, a forever refusal or a declined hint dialog. Any other error
                            // also goes to crash reporting.
                            if (e instanceof PermissionException) {
                                PermissionResult permissionResult = getRefusePermissionHint(e);
                                if (permissionResult.isShowForeverRefuseDialog()) {
                                    // The result is emitted only after the dialog closes, so a
                                    // subscriber can see isOpenSetting when the user chose to open
                                    // settings.
                                    showForeverRefuseDialog(activity, permissionResult, () -> {
                                        if (!RxUtils.isDisposed(emitter)) {
                                            emitter.onNext(permissionResult);
                                            emitter.onComplete();
                                        }
                                    });
                                } else {
                                    if (!RxUtils.isDisposed(emitter)) {
                                        emitter.onNext(permissionResult);
                                        emitter.onComplete();
                                    }
                                }
                            } else {
                                if (!RxUtils.isDisposed(emitter)) {
                                    emitter.onNext(getRefusePermissionHint(e));
                                    emitter.onComplete();
                                }
                                CrashReport.postCatchedException(new YException(e));
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (!RxUtils.isDisposed(emitter)) {
                                // Reached both when everything was already granted and after the
                                // system request finishes. The result is rebuilt from
                                // permissionStatusMap, which the request step has updated.
                                emitter.onNext(getRefusePermissionHint(null));
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        });
    }

    /**
     * Saves rationaleList only if this request changed it. Checks run in a fixed order: granted
     * wins over the time limit, which wins over forever refusal. The error message is used only
     * when none of these apply.
     */
    final PermissionResult getRefusePermissionHint(Throwable error) {
        if (isChangeRationaleList) {
            PSP.getInstance().put(KEY_PERMISSION_REFUSE_RATIONALE, rationaleList);
        }

        PermissionResult result;
        if (isGranted()) {
            result = new PermissionResult(0, "");
        } else if (isRequestTimeIllegal()) {
            result = new PermissionResult(1, PermissionHint.getIllegalTime(permissionStatusMap));
        } else if (isForeverRefuse()) {
            result = new PermissionResult(1, PermissionHint.getForeverRefuseHint(permissionStatusMap));
            result.setShowForeverRefuseDialog(!isHideHintDialog);
        } else if (error != null) {
            result = new PermissionResult(1, error.getMessage());
        } else {
            result = new PermissionResult(1, PermissionHint.getRefusePermissionHint(permissionStatusMap));
        }
        result.setPermissionStatusMap(permissionStatusMap);
        return result;
    }

    /**
     * Order is status check, then the optional explanation dialog, then the system request. Only
     * the last branch emits an item, so the granted, time-illegal and forever-refused cases end
     * before either flatMap runs.
     */
    private Observable<Object> getPermission(FragmentActivity activity, String... permissions) {
        return Observable.create(emitter -> {
            initPermissionStatus(activity, permissions);
            if (isGranted()) {
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onComplete();
                }
            } else if (isRequestTimeIllegal()) {
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onError(new PermissionException(PermissionHint.getIllegalTime(permissionStatusMap)));
                }
            } else if (isForeverRefuse()) {
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onError(new PermissionException(PermissionHint.getForeverRefuseHint(permissionStatusMap)));
                }
            } else {
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }
        }).flatMap(o -> {
            // When the dialog is hidden, one item stands in for it so the next flatMap still runs.
            if (!isHideHintDialog) {
                return getShowPermissionHintDialogObservable(activity, permissions);
            } else {
                return Observable.just("");
            }
        }).flatMap(o -> {
            // RxPermissions needs a live activity. Throwing here becomes onError without a
            // PermissionException, so it takes the crash-reporting path.
            if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                return new RxPermissions(activity)
                        .requestEach(permissions)
                        .map(permission -> {
                            if (!permission.granted) {
                                // Stamps the refusal time for the time-limit check on a later
                                // request.
                                PSP.getInstance().put(getKey(permission.name), System.currentTimeMillis());
                            }
                            recordingForeverRefuse(permission);
                            // Every requested name was put in the map by initPermissionStatus, so
                            // this lookup expects an entry.
                            Objects.requireNonNull(permissionStatusMap.get(permission.name)).setGrantedByResult(permission.granted);
                            return permission;
                        });
            } else {
                throw new IllegalStateException("权限获取失败");
            }
        });
    }

    /**
     * Keeps rationaleList matching the latest answer. A grant, or a refusal that still allows a
     * rationale, removes the name. A refusal without rationale adds the name once. Any change sets
     * isChangeRationaleList so the list gets persisted.
     */
    private void recordingForeverRefuse(Permission permission) {
        if (permission.granted) {
            if (!(TextUtils.isEmpty(rationaleList)) && rationaleList.contains(permission.name)) {
                rationaleList = rationaleList.replaceAll(permission.name, "");
                isChangeRationaleList = true;
            }
        } else {
            if (permission.shouldShowRequestPermissionRationale) {
                if (!(TextUtils.isEmpty(rationaleList)) && rationaleList.contains(permission.name)) {
                    rationaleList = rationaleList.replaceAll(permission.name, "");
                    isChangeRationaleList = true;
                }
            } else {
                if (TextUtils.isEmpty(rationaleList)) {
                    rationaleList = permission.name;
                    isChangeRationaleList = true;
                } else if (!rationaleList.contains(permission.name)) {
                    rationaleList = rationaleList + permission.name;
                    isChangeRationaleList = true;
                }
            }
        }
    }

    /**
     * action runs exactly once: after a button tap, or at once when the activity is gone.
     */
    final void showForeverRefuseDialog(FragmentActivity activity, PermissionResult permissionResult, Runnable action) {
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
            QZAlertPopView.newInstance(index -> {
                // Index 1 is the second button, "去开启", which opens this app's system settings
                // page.
                if (index == 1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    permissionResult.setOpenSetting(true);
                }
                action.run();
            })
                    .setTitle(PermissionHint.getForeverRefuseHint(permissionStatusMap))
                    .setBtnContent("取消", "去开启")
                    .show(activity.getSupportFragmentManager());
        } else {
            action.run();
        }
    }

    private Observable<Object> getShowPermissionHintDialogObservable(FragmentActivity activity, String... permissions) {
        return Observable.create(emitter -> {
            // which == 0 goes on to the system request. Any other choice counts as a refusal: it
            // stamps the refusal time of each ungranted permission and fails with
            // PermissionException.
            PermissionDialog.newInstance((which) -> {
                if (which == 0) {
                    if (!RxUtils.isDisposed(emitter)) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                } else {
                    for (String permission : permissions) {
                        if (!PermissionUtil.checkSelfPermission(activity, permission)) {
                            PSP.getInstance().put(getKey(permission), System.currentTimeMillis());
                        }
                    }
                    if (!RxUtils.isDisposed(emitter)) {
                        emitter.onError(new PermissionException(PermissionHint.getRefusePermissionHint(permissionStatusMap)));
                    }
                }
            }, permissions)
                    .show(
                            activity.getSupportFragmentManager()
                    );
        });
    }

    /**
     * rationaleList is read from storage once, and only if some permission is not granted. Forever
     * refusal needs both no rationale and a stored name, because Android also returns false for
     * the rationale before a permission was ever asked.
     */
    private void initPermissionStatus(FragmentActivity activity, String... permissions) {
        boolean isFirst = true;
        for (String permission : permissions) {
            PermissionStatus status = new PermissionStatus(permission);
            boolean granted = PermissionUtil.checkSelfPermission(activity, permission);
            status.setGranted(granted);
            if (!granted) {
                if (isFirst) {
                    rationaleList = PSP.getInstance().getString(KEY_PERMISSION_REFUSE_RATIONALE, "");
                }
                isFirst = false;
                status.setLastRefuseTime(PSP.getInstance().getLong(getKey(permission), 0));
                status.setForeverRefuse(
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                                && rationaleList.contains(permission)
                );
            }
            // Keyed by name, so a duplicate name leaves one entry.
            permissionStatusMap.put(permission, status);
        }
    }

    private boolean isRequestTimeIllegal() {
        // With the limit off, stored refusal times are ignored.
        if (!isLimitTime) {
            return false;
        }
        for (PermissionStatus permissionStatus : permissionStatusMap.values()) {
            if (permissionStatus.isRequestTimeIllegal()) {
                return true;
            }
        }
        return false;
    }

    private boolean isForeverRefuse() {
        for (PermissionStatus permissionStatus : permissionStatusMap.values()) {
            if (permissionStatus.isForeverRefuse()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty map, meaning no permissions were asked for, counts as granted.
     */
    private boolean isGranted() {
        for (PermissionStatus permissionStatus : permissionStatusMap.values()) {
            if (!permissionStatus.isGranted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, "y_permission_refuse_time" + "android.permission.CAMERA".
     */
    private String getKey(String permission) {
        return KEY_PERMISSION_REFUSE_TIME + permission;
    }

    /**
     * Wraps errors that are not permission-related so they are reported to crash reporting under
     * their own type.
     */
    class YException extends Exception {
        public YException(Throwable cause) {
            super(cause);
        }
    }
}

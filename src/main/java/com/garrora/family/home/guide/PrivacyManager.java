/*
 * Keeps the privacy consent state in PSP storage and decides where the app goes after consent.
 * openHomeActivity sends a logged-out user to FirstActivity. A logged-in user goes to
 * PrivacyUpdateActivity when the stored server privacy version is newer than the accepted one, and
 * otherwise to MainActivity or the bind page depending on bind status. Every call then fetches the
 * current version from the server. That fetch only stores the server version, so a newer version
 * is noticed on the next openHomeActivity call, not the current one.
 */
package com.garrora.family.home.guide;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.AppLaunchManager;
import com.garrora.family.home.FirstActivity;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.home.setting.ISettingServiceApi;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.log.KLog;
import com.garrora.tiku.utils.PSP;
import com.garrora.track.SensorsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrivacyManager {

    /**
     * Event name passed to AppLaunchManager when consent is given.
     */
    public static final String PrivacyAgreeEvent = "privacy_agree_event";

    /**
     * PSP keys for the version the user last accepted and the latest version returned by the
     * server; 0 means not yet known.
     */
    private static final String local_user_privacy_version = "local_user_privacy_version";
    private static final String net_user_privacy_version = "net_user_privacy_version";

    public static boolean isHavePrivacy() {
        return PSP.getInstance().getBoolean("is_agree_privacy", false);
    }

    public static void agreePrivacy() {
        AppLaunchManager.update(PrivacyAgreeEvent);
        PSP.getInstance().put("is_agree_privacy", true);
    }

    public static void openHomeActivity(FragmentActivity activity) {
        SensorsHelper.trackInstallation("app");
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        if (!loginApi.isLoginStatus()) {
            Intent intent = new Intent(activity, FirstActivity.class);
            activity.startActivity(intent);
        } else {
            if (PrivacyManager.isShowPrivacyUpdate()) {
                activity.startActivity(new Intent(activity, PrivacyUpdateActivity.class));
            } else {
                if (loginApi.isBindSuccessStatus()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    // 跳转绑定页面
                    Router.obtain(IRecordApi.class).openBindPage(activity);
                }
            }
        }

        checkPrivacyVersion();
    }

    private static boolean isShowPrivacyUpdate() {
        int versionLocal = PSP.getInstance().getInt(local_user_privacy_version, 0);
        int versionNet = PSP.getInstance().getInt(net_user_privacy_version, 0);
        KLog.d("versionLocal=" + versionLocal + "versionNet=" + versionNet);
        // Worked cases: local 0 and net 3 copies 3 into the local key but returns false, because
        // versionLocal still holds the old 0. Local 2 and net 3 returns true, local 3 and net 3
        // returns false, and net 0 never triggers an update.
        if (versionLocal == 0) {
            // 本地尚无版本时，直接记录网络版本
            if (versionNet != 0) {
                updateLocalVersion();
            }
        }
        return versionLocal > 0 && versionNet > versionLocal;
    }

    public static void updateLocalVersion() {
        int versionLocal = PSP.getInstance().getInt(local_user_privacy_version, 0);
        int versionNet = PSP.getInstance().getInt(net_user_privacy_version, 0);
        KLog.d("update versionLocal=" + versionLocal + "versionNet=" + versionNet);
        // The accepted version only moves forward; a server version equal to or lower than the
        // stored one leaves it unchanged.
        if (versionNet > versionLocal) {
            PSP.getInstance().put(local_user_privacy_version, versionNet);
        }
    }

    private static void checkPrivacyVersion() {
            HttpManager.getService(ISettingServiceApi.class)
                    .getVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<BaseResponse<VersionBean>>() {
                        @Override
                        protected void onHandleSuccess(BaseResponse<VersionBean> value) {
                            // Only a successful response updates the stored server version; errors
                            // store nothing, so the earlier value stays in use.
                            PSP.getInstance().put(net_user_privacy_version, value.getData().version);
                        }

                        @Override
                        protected void onHandleError(NetThrowable e) {
                        }
                    });
    }
}

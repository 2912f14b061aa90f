/*
 * Builds the settings page, wiring taps to the user agreement, the privacy page, a hidden debug
 * entry on the title, account deletion and logout, and it shows the app version. Both account
 * deletion and the logout confirmation end in exitUser, which clears the login, opens the login
 * screen and closes this page. The deletion entry appears only when the stored flag show_destroy
 * is true.
 */
package com.garrora.family.home.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.home.R;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.messagecenter.api.IMessageCenterApi;
import com.garrora.kit.flutter.FlutterManager;
import com.garrora.login.api.IEnvApi;
import com.garrora.tiku.bar.AppTitleView;
import com.garrora.tiku.dialog.QZAlertPopView;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.PSP;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {
    /**
     * Counts taps on the title bar and is never reset, so the count lasts for the life of this
     * activity.
     */
    private int clickCount =0;
    @Override
    protected int getLayoutId() {
        return R.layout.home_page_setting;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = findViewById(R.id.viewSettingTitle);

        findViewById(R.id.viewUserProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterManager.Companion.openFlutterPage("common_page_privacy",new HashMap<>());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.viewPrivateProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.obtain(IHomeApi.class).openWebViewDefault(SettingActivity.this,0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first ten taps only raise the count to 10. From the eleventh tap on, every
                // tap opens the debug info page.
                if (clickCount <10){
                    clickCount++;
                }else {
                    Router.obtain(IEnvApi.class).openDebugInfo(SettingActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View viewLogoutUser = findViewById(R.id.viewLogoutUser);
        TextView viewCurrentVersion = findViewById(R.id.viewCurrentVersion);
        viewLogoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyAccount();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The flag defaults to false, so the deletion entry stays hidden unless show_destroy was
        // stored as true.
        boolean destroyAccount = PSP.getInstance().getBoolean("show_destroy", false);
        viewLogoutUser.setVisibility(destroyAccount ? View.VISIBLE : View.GONE);
        View viewExitUser = findViewById(R.id.viewExitUser);
        // Formats the version as V, then the version name, then the code in brackets; for example,
        // name 2.1.0 with code 210 gives V2.1.0(210).
        viewCurrentVersion.setText("V"+ AppInfoUtils.getVersionName(this)+ "("+ AppInfoUtils.getVersionCode(this)+")");
        viewExitUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZAlertPopView
                        .newInstance(new QZAlertPopView.ICallBack() {
                            @Override
                            public void onClick(int type) {
                                // Only type 1 continues with logout; any other type does nothing
                                // here.
                                if (type ==1){
                                    // The push token is unbound while the session's token is still held.
                                    Router.obtain(IMessageCenterApi.class).logout(SettingActivity.this, () -> exitUser());
                                }
                            }
                        })
                        .setBtnContent("取消","确定")
                        .setTitle("是否确认退出登录？").show(getSupportFragmentManager());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void destroyAccount() {
        // A successful deletion reuses exitUser, so a deleted account is logged out the same way
        // as a manual logout, without the message-center logout call.
        DestroyAccountDialog.newInstance(() -> exitUser()).show(getSupportFragmentManager());
    }

    /**
     * 退出登录
     */
    private void exitUser() {
        // Clears the stored login first, then opens the login page, then finishes this page so it
        // does not remain behind the login screen.
        ILoginApi iLoginApi = Router.obtain(ILoginApi.class);
        iLoginApi.exitLogin();
        iLoginApi.openLogin(this);
        finish();
    }
}

/*
 * The settings screen. It opens the user agreement (argument 1) or the privacy policy (argument 0)
 * in IHomeApi's web view, and offers logout and account deletion. Logout first asks for
 * confirmation in a QZAlertPopView and acts only when the callback reports index 1. The deletion
 * entry is visible only when the PSP flag show_destroy is true. It goes through
 * DestroyAccountDialog, whose success callback reuses the same logout path.
 */
package com.garrora.family.home;

import android.os.Bundle;
import android.view.View;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.tiku.dialog.QZAlertPopView;
import com.garrora.tiku.utils.PSP;

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.home_page_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.viewUserProtocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.obtain(IHomeApi.class).openWebViewDefault(SettingActivity.this,1);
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
        View viewLogoutUser=findViewById(R.id.viewLogoutUser);
        viewLogoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyAccount();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hidden by default: the entry appears only when show_destroy has been stored as true.
        viewLogoutUser.setVisibility(PSP.getInstance().getBoolean("show_destroy",false)?View.VISIBLE:View.GONE);
        findViewById(R.id.viewExitUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZAlertPopView.newInstance(new QZAlertPopView.ICallBack() {
                    @Override
                    public void onClick(int index) {
                        // Any other index, such as a press of the cancel button, leaves the user
                        // logged in.
                        if (index==1){
                            exitUser();
                        }
                    }
                }).setBtnContent("取消","确定")
                        .setTitle("是否确认退出登录？").show(getSupportFragmentManager());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 注销账号
    private void destroyAccount() {
        // exitUser runs only after the server confirms deletion, from DestroyAccountDialog's
        // success handler.
        DestroyAccountDialog.newInstance(() -> {
            exitUser();
        }).show(getSupportFragmentManager());
    }

    // 退出账号
    private void exitUser() {
        // The login state is cleared before the login screen opens, and this screen then finishes,
        // which removes it from the back stack.
        ILoginApi api= Router.obtain(ILoginApi.class);
        api.exitLogin();
        api.openLogin(this);
        finish();
    }
}

/*
 * Entry screen for users who are not logged in. A tap on the login button opens the login page
 * obtained through Router and closes this screen, and the status bar is made transparent.
 */
package com.garrora.family.home;

import android.os.Bundle;
import android.view.View;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;

import per.goweii.statusbarcompat.StatusBarCompat;

public class FirstActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.viewLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage();
                // The click is reported to Sensors analytics after navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.transparent(this);
    }

    private void openPage() {
        Router.obtain(ILoginApi.class).openLogin(this);
        // Finishing removes this screen from the back stack, so backing out of login does not
        // return here.
        finish();
    }
}

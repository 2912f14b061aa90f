/*
 * Debug screen that shows the version name and code, the build-debug flag and the current network
 * environment, and offers three buttons that switch the network environment. A switch stores the
 * new value through EnvManager, logs the user out, and 200 ms later finishes every activity and
 * exits the process. EnvManager reads the stored value only when its instance is built, so the new
 * value is picked up when the app starts again.
 */
package com.garrora.family.login;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.activity.BaseActivity;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.AppManagerUtil;

public class DebugInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_debug;
    }

    /**
     * The views are wired inside setContentView, right after super has inflated the layout, so
     * findViewById can find them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        TextView tvVersion = findViewById(R.id.viewVersion);
        TextView tvOnline = findViewById(R.id.netOnline);
        TextView tvGray = findViewById(R.id.netGray);
        TextView tvDebug = findViewById(R.id.netDebug);
        String version = "版本信息：" + AppInfoUtils.getVersionName(this) + "(" + AppInfoUtils.getVersionCode(this) + ")\n编译环境: "
                + EnvManager.getInstance().isBuildEnv()+"\n网络环境: "+EnvManager.getInstance().getNetEnv();
        tvVersion.setText(version);
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0, 1 and 2 are the online, gray and debug environments listed in EnvManager's
                // class comment; only 2 counts as debug in isDebugNetEnv and LoginSDKInit.
                switchNetEnv(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNetEnv(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchNetEnv(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void switchNetEnv(int i) {
        EnvManager.getInstance().setNetEnv(i);
        UserInfoManager.getInstance().logout();
        // The exit is posted to the main looper with a 200 ms delay instead of running at once, so
        // the click handler and its tracking call return first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManagerUtil.finishAllActivity();
                System.exit(0);
            }
        }, 200);

    }

}

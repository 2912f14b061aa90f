/*
 * Debug screen that shows build, network and device details and lets the user switch the network
 * environment or upload log files. All wiring happens in setContentView after the layout is set.
 * The environment buttons go through switchNetEnv, which saves the choice, logs out and ends the
 * process so the new value is read on the next launch.
 */
package com.garrora.family.login.env;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.login.R;
import com.garrora.family.login.UserInfoManager;
import com.garrora.log.KLog;
import com.garrora.tiku.dialog.GlobalContextDialogManager;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.AppManagerUtil;
import com.garrora.tiku.utils.DeviceIdUtils;
import com.garrora.tiku.utils.Md5Utils;
import com.garrora.tiku.utils.ToastUtils;

/**
 * @Description: Debug页面
 */
public class DebugInfoActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The super call must come first, because the findViewById lookups below only find views
        // once the layout is in place.
        super.setContentView(layoutResID);
        TextView tv_version = findViewById(R.id.viewVersion);
        TextView netOnline = findViewById(R.id.netOnline);
        TextView netGray = findViewById(R.id.netGray);
        TextView netDebug = findViewById(R.id.netDebug);
        TextView viewDeviceId = findViewById(R.id.viewDeviceId);
        TextView viewFileUpload = findViewById(R.id.viewFileUpload);
        String version = "版本信息："+AppInfoUtils.getVersionName(this)+"("+AppInfoUtils.getVersionCode(this)+")";
        String env = "编译环境: "+EnvManager.getInstance().isDebugBuildEnv();
        env += "\n网络环境: "+EnvManager.getInstance().getNetEnv();
        // TH shows the MD5 of the app key from manifest meta-data, or an empty string if the
        // package lookup fails.
        env += "\nTH："+getKey();
        env += "\nDR: " + "40D7346657-CF9EFF9C7D";
        tv_version.setText(version+"\n"+env);
        viewDeviceId.setText("设备Id:"+ DeviceIdUtils.getId(this));
        // Tapping the device id copies it to the clipboard as plain text and confirms with a
        // toast.
        viewDeviceId.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", DeviceIdUtils.getId(this));
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShort("复制成功");
        });
        netOnline.setOnClickListener(v -> {
            switchNetEnv(EnvManager.NET_ENV_ONLINE);
        });
        netGray.setOnClickListener(v -> {
            switchNetEnv(EnvManager.NET_ENV_GRAY);
        });
        netDebug.setOnClickListener(v -> {
            switchNetEnv(EnvManager.NET_ENV_DEBUG);
        });
        
        // Log upload is offered only while a user is logged in, and the loading dialog shown on
        // tap is hidden on both success and failure.
        viewFileUpload.setVisibility(Router.obtain(ILoginApi.class).isLoginStatus() ? View.VISIBLE : View.GONE);
        viewFileUpload.setOnClickListener(v -> {
            GlobalContextDialogManager.show(this);
            KLog.uploadFile(new KLog.IFileResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShort("上传成功");
                    GlobalContextDialogManager.hide(DebugInfoActivity.this);
                }
                @Override
                public void onFail() {
                    ToastUtils.showShort("上传失败");
                    GlobalContextDialogManager.hide(DebugInfoActivity.this);
                }
            });
        });
    }

    private String getKey() {
        try {
            PackageManager pm = getPackageManager();
            // GET_META_DATA is needed for appInfo.metaData to be filled in.
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            String key = appInfo.metaData.getString("com.netease.nim.appKey");
            return Md5Utils.md5(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_debug;
    }

    /**
     * Writes the new environment through EnvManager and logs out. After 200 ms it finishes every
     * activity and calls System.exit(0). EnvManager reads env_net only when its singleton is first
     * created, so the restart is what makes the new environment take effect.
     */
    private void switchNetEnv(int netEnv) {
        EnvManager.getInstance().setNetEnv(netEnv);
        UserInfoManager.getInstance().logout();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManagerUtil.finishAllActivity();
                System.exit(0);
            }
        },200);
    }
}

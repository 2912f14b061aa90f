package com.garrora.family.launch;

import android.app.Application;

import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.DeviceIdUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {
    private static String bugly_dev = "YOUR_BUGLY_DEV_APP_ID";
    private static String bugly_release = "YOUR_BUGLY_RELEASE_APP_ID";
    public static void init(Application application){
        String cuId = DeviceIdUtils.getId(application);
        if ("03593a1c13bf4d80460534e99223a87c".equals(cuId)){
            return;
        }
        String userCount = AppInfoUtils.getVersionName(application) + "(" + AppInfoUtils.getVersionCode(application)+")";
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(application);
        userStrategy.setBuglyLogUpload(true);
        CrashReport.initCrashReport(application, bugly_release, false);
        CrashReport.setAppVersion(application,userCount);
        CrashReport.setUserId(cuId);
    }
}

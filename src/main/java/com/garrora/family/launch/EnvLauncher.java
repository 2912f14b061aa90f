/*
 * Chooses the API host at launch and passes it to EnvManager.initEnv on the main-thread event.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.login.env.EnvManager;

import java.util.ArrayList;
import java.util.List;

public class EnvLauncher implements ILaunchObserver {
    /**
     * These hosts are keyed by environment and are read only by getNetEnvHost.
     */
    String RELEASE = "https://api.example/";
    String GRAY = "https://gray-api.example/";
    String Debug = "https://test-api.example/";
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        return list;
    }

    @Override
    public void update(String event, Application application) {
        EnvManager.getInstance().initEnv(getNetEnvHost(),false);
    }

    /**
     * 返回当前使用的域名
     */
    private String getNetEnvHost(){
        // A non-null api.baseUrl system property overrides the stored environment. Otherwise the
        // gray and debug environments map to their hosts, and any other value falls back to
        // RELEASE.
        String host = System.getProperty("api.baseUrl");
        if (host != null) {
            return host;
        }
        int env = EnvManager.getInstance().getNetEnv();
        if (env ==EnvManager.NET_ENV_GRAY){
            return GRAY;
        }else if (env ==EnvManager.NET_ENV_DEBUG){
            return Debug;
        }else {
            return RELEASE;
        }
    }
}

/*
 * Answers the environment API by passing each query to the EnvManager singleton, and opens the
 * debug info screen from the given context.
 */
package com.garrora.family.login;

import android.content.Context;
import android.content.Intent;

import com.garrora.family.login.env.DebugInfoActivity;
import com.garrora.family.login.env.EnvManager;
import com.garrora.login.api.IEnvApi;

public class EnvImp implements IEnvApi {

    @Override
    public int getNetEnv() {
        return EnvManager.getInstance().getNetEnv();
    }

    @Override
    public boolean isDevNet() {
        return EnvManager.getInstance().isDebugNetEnv();
    }

    @Override
    public boolean isDevBuild() {
        return EnvManager.getInstance().isDebugBuildEnv();
    }

    @Override
    public String getBaseUrl() {
        return EnvManager.getInstance().getBaseUrl();
    }

    @Override
    public boolean getBuildEnv() {
        // Returns the same debug-build flag as isDevBuild.
        return EnvManager.getInstance().isDebugBuildEnv();
    }

    @Override
    public void openDebugInfo(Context context) {
        // Starts without FLAG_ACTIVITY_NEW_TASK, unlike openLogin.
        context.startActivity(new Intent(context, DebugInfoActivity.class));
    }
}

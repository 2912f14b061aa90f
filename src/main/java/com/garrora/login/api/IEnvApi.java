/*
 * Reports the build type and network environment to callers: getNetEnv returns env_net_online 0,
 * env_net_gray 1 or env_net_dev 2, getBaseUrl returns an API base address, and openDebugInfo opens
 * a debug page.
 */
package com.garrora.login.api;

import android.content.Context;

/**
 * 描述：环境标识
 */
public interface IEnvApi {
    int env_net_online = 0;
    int env_net_gray = 1;
    int env_net_dev = 2;

    /**
     * 是否是debug版本，（尽量使用该api来判断是否是debug版本，不直接使用BuildConfig.DEBUG）
     */
    boolean getBuildEnv();

    // 是否是dev调试包，
    boolean isDevBuild();

    // 获取api基础地址,如果返回空时，则为正常线上接口环境
    String getBaseUrl();

    // 当前是否是测试环境，灰度环境
    boolean isDevNet();

    // 获取接口使用环境 env_net_online：线上，env_net_gray：灰度，env_net_dev：测试
    int getNetEnv();

    // 打开调试信息页面
    void openDebugInfo(Context context);
}

/*
 * Process-wide singleton that holds the build-debug flag and base URL, which initEnv sets, and the
 * network environment, which is stored under the key env_net. The network environment is read once
 * when the lazily created instance is built and is written back on every setNetEnv.
 */
package com.garrora.family.login;

import com.socks.library.KLog;
import com.garrora.tiku.utils.PSP;

/**
 * 1.建的环境 debug 正式
 * 2.使用环境 0.线上,1,灰度 2.debug(测试环境)
 */
public class EnvManager {
    private boolean buildEnvIsDebug;
    private String baseUrl;
    /**
     * Defaults to 0, the online environment, when nothing has been stored yet.
     */
    private int netEnv = PSP.getInstance().getInt("env_net", 0);

    private EnvManager() {
        KLog.d("netEnv=" + netEnv);
    }

    public boolean isDebugNetEnv() {
        return netEnv == 2;
    }

    /**
     * Holder idiom: the instance and its stored-value read are created on the first getInstance
     * call, and class initialization makes this thread-safe.
     */
    private static final class SingleHolder {
        private static final EnvManager INSTANCE = new EnvManager();
    }

    public static EnvManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public int getNetEnv() {
        return netEnv;
    }

    public void setNetEnv(int netEnv) {
        this.netEnv = netEnv;
        PSP.getInstance().put("env_net", netEnv);
        KLog.d("netEnv set =" + netEnv);
    }

    /**
     * Until this is called, baseUrl is null and buildEnvIsDebug is false; a null Boolean argument
     * would throw when unboxed.
     */
    public void initEnv(String baseUrl, Boolean BuildEnvIsDebug) {
        this.buildEnvIsDebug = BuildEnvIsDebug;
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isBuildEnv() {
        return buildEnvIsDebug;
    }
}

/*
 * Process-wide holder for the chosen network environment and the build settings passed to initEnv.
 * The environment is loaded from PSP key env_net, defaulting to NET_ENV_ONLINE, when the lazily
 * created singleton is first used, and setNetEnv updates both memory and storage.
 */
package com.garrora.family.login.env;

import com.garrora.log.KLog;
import com.garrora.tiku.utils.PSP;

public class EnvManager {

    /*正式*/
    public static final int NET_ENV_ONLINE = 0;
    /*私有灰度*/
    public static final int NET_ENV_GRAY = 1;
    /*私有Debug*/
    public static final int NET_ENV_DEBUG = 2;
    /*网络环境*/
    private int netEnv = PSP.getInstance().getInt("env_net",NET_ENV_ONLINE);
    private boolean buildEnvIsDebug;
    private String baseUrl;

    public boolean isDebugNetEnv() {
        return netEnv == NET_ENV_DEBUG;
    }

    private static final class SingleHolder{
        private static final EnvManager INSTANCE = new EnvManager();
    }

    public static EnvManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private EnvManager() {

    }

    public int getNetEnv() {
        return netEnv;
    }

    public void setNetEnv(int netEnv) {
        this.netEnv = netEnv;
        PSP.getInstance().put("env_net",netEnv);
        KLog.d("netEnv set ="+netEnv);
    }

    /**
     * Until this runs, getBaseUrl returns null and isDebugBuildEnv returns false. isDebugEnv must
     * be non-null because it is unboxed into a boolean.
     */
    public void initEnv(String baseUrl, Boolean isDebugEnv) {
        this.buildEnvIsDebug = isDebugEnv;
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebugBuildEnv() {
        return buildEnvIsDebug;
    }
}

package com.garrora.family.flutter.channel

import android.content.Context
import com.garrora.app.BaseApplication
import com.garrora.family.login.env.EnvManager
import com.garrora.family.login.login.LoginSDKInit
import com.garrora.service.flutter.AppInfoApi
import com.garrora.tiku.utils.AppInfoUtils
import com.garrora.tiku.utils.DeviceIdUtils

/**
 * Answers the Flutter side's app-info queries from the native environment, build and login
 * configuration.
 */
class AppInfoApiImp : AppInfoApi {
    override fun getDeviceId(): String {
        return DeviceIdUtils.getId(BaseApplication.getApplication() as Context)
    }

    override fun getNetType(): Long {
        return EnvManager.getInstance().netEnv
    }

    /**
     * Release means only that the environment manager is not in a debug build environment.
     */
    override fun isRelease(): Boolean {
        return !EnvManager.getInstance().isDebugBuildEnv
    }

    override fun getVersionName(): String {
        return AppInfoUtils.getVersionName(BaseApplication.getApplication() as Context)
    }

    override fun getVersionCode(): Long {
        return AppInfoUtils.getVersionCode(BaseApplication.getApplication() as Context)
    }

    override fun loginClientId(): String {
        return LoginSDKInit.clientId
    }

}

/*
 * Supplies app and environment facts to the Flutter side through AppInfoApi. Each property is a
 * getter with no backing field, so every read asks the application context, EnvManager or
 * LoginSDKInit again rather than returning a cached value.
 */
package com.garrora.family.flutter.channel

import com.garrora.app.BaseApplication
import com.garrora.family.login.env.EnvManager
import com.garrora.family.login.login.LoginSDKInit
import com.garrora.service.flutter.AppInfoApi
import com.garrora.tiku.utils.AppInfoUtils
import com.garrora.tiku.utils.DeviceIdUtils

class AppInfoApiImp : AppInfoApi {
    override val deviceId: String
        get() = DeviceIdUtils.getId(BaseApplication.getApplication())

    override val netType: Long
        get() = EnvManager.getInstance().netEnv.toLong()

    /**
     * True whenever EnvManager does not report a debug build environment.
     */
    override val isRelease: Boolean
        get() = !EnvManager.getInstance().isDebugBuildEnv

    override val versionName: String
        get() = AppInfoUtils.getVersionName(BaseApplication.getApplication())

    override val versionCode: Long
        get() = AppInfoUtils.getVersionCode(BaseApplication.getApplication()).toLong()

    override fun loginClientId(): String {
        return LoginSDKInit.clientId
    }

}

/*
 * Builds a DeviceInfo for Flutter from the routed ILoginApi, using the device type as a Long, the
 * serial and the current child's id.
 */
package com.garrora.family.flutter.channel

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.service.flutter.DeviceInfo
import com.garrora.service.flutter.DeviceInfoApi

class DeviceInfoApiImp : DeviceInfoApi {
    override fun getCurDeviceInfo(): DeviceInfo {
        val loginApi = Router.obtain(ILoginApi::class.java);
        return DeviceInfo(loginApi.deviceType.toLong(), loginApi.deviceSn,loginApi.childUserInfo.id)
    }
}

/*
 * Handles the "/callPhone" and "/answerPhone" scheme keys by starting or accepting a video chat.
 * Both read a JSON "device" query parameter from the data string and parse it into
 * DeviceSchemeBean. Each then calls IXppVideoApi, obtained through Router, passing the current
 * activity cast to FragmentActivity. Answering also looks up the child user by talid to get the
 * name and avatar.
 */
package com.garrora.family.messagecenter.scheme.imp

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.github.fendarel.ISchemeMessage
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.family.messagecenter.scheme.DeviceSchemeBean
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.tiku.utils.JsonUtil
import com.garrora.xpp.video.api.IXppVideoApi

/**
 * 亲子答疑点击进入答疑通话页面
 */
class CallPhoneMessage : ISchemeMessage {
    override fun getKeyList(): Array<String> {
        return arrayOf(
            "/callPhone",
            "/answerPhone"
        )
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        if (key == "/callPhone") {
            // The device parameter is read from the data string, not from the uri argument.
            val param = Uri.parse(data).getQueryParameter("device")
            var deviceSchemeBean = JsonUtil.parseObject(
                param,
                DeviceSchemeBean::class.java
            )
            Router.obtain(IXppVideoApi::class.java)
                .startChat(
                    AppManagerUtil.currentActivity() as FragmentActivity,
                    deviceSchemeBean.talid,
                    deviceSchemeBean.bu
                )
        } else if (key == "/answerPhone") {
            val param = Uri.parse(data).getQueryParameter("device")
            var deviceSchemeBean =
                JsonUtil.parseObject(param, DeviceSchemeBean::class.java)
            // If no child user is found for talid, acceptChat is not called and nothing happens.
            Router.obtain(ILoginApi::class.java).getChildUserInfoById(deviceSchemeBean.talid)?.let {
                Router.obtain(IXppVideoApi::class.java).acceptChat(
                    AppManagerUtil.currentActivity() as FragmentActivity,
                    deviceSchemeBean.talid,
                    it.name,
                    it.avatar
                )
            }
        }
    }
}

/*
 * Wires the video-call API to its helpers. SDK setup and teardown go to VideoManager. Starting or
 * answering a call first runs VideoPermissionManager, then checks the registration flag from
 * RequestManager before opening VideoChatActivity on the current foreground activity.
 */
package com.garrora.xpp.video

import android.app.Activity
import android.content.Context

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.family.xpp.video.R
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.tiku.utils.NetworkUtils
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.video.api.IXppVideoApi
import com.garrora.xpp.video.net_request.RequestManager

class XppVideoApiImpl: IXppVideoApi {
    companion object {
        const val TAG = "XppVideoApiImpl"
    }

    override fun initVideoSDK(context: Context) {
        VideoManager.instance.initSDK(context)
    }

    override fun startChat(fragmentActivity: Activity, childIdNum: String, childDevice: Int) {
        // The callback reports whether every requested permission was granted. Registration is
        // checked before that result, so an unregistered device shows the request-error toast even
        // when all permissions were granted.
        VideoPermissionManager.request { isAllGranted ->
            if (!Router.obtain(IXppVideoApi::class.java).registState) {
                ToastUtils.showCenterShort(AppManagerUtil.currentActivity().getString(R.string.request_error))
                return@request
            }

            if (isAllGranted) {
                // A call is only placed while a network connection exists; otherwise the user sees
                // a network-error toast instead.
                if (NetworkUtils.isConnected(AppManagerUtil.currentActivity())) {
                    VideoChatActivity.intentStartSelf(AppManagerUtil.currentActivity(), childIdNum, childDevice)
                } else {
                    ToastUtils.showCenterShort(AppManagerUtil.currentActivity().getString(R.string.network_error))
                }
            } else {
                KLog.e(TAG, "no permission or regist not success!!")
            }
        }
    }

    /**
     * Skips the permission, registration and network checks done by startChat and opens the chat
     * screen directly.
     */
    override fun startChatActivity(childIdNum: String, childDevice: Int) {
        VideoChatActivity.intentStartSelf(AppManagerUtil.currentActivity(), childIdNum, childDevice)
    }

    override fun acceptChat(fragmentActivity: Activity, childId: String, childName: String, childAvatar: String) {
        VideoPermissionManager.request { isAllGranted ->
            if (!Router.obtain(IXppVideoApi::class.java).registState) {
                ToastUtils.showCenterShort(AppManagerUtil.currentActivity().getString(R.string.request_error))
                return@request
            }

            if (isAllGranted) {
                // A child unknown to ILoginApi leaves parentName empty. The device argument is
                // fixed at -1 on this answering path.
                val childInfo = Router.obtain(ILoginApi::class.java).getChildUserInfoById(childId)
                val parentName = childInfo?.role ?: ""
                VideoChatActivity.intentStartSelf(AppManagerUtil.currentActivity(), childId , -1, childName, childAvatar, parentName)
            } else {
                KLog.e(TAG, "no permission or regist not success!!")
            }
        }
    }

    override fun clearVideoResources() {
        VideoManager.instance.destroy()
    }

    /**
     * Read live from RequestManager.registSuccess, so it becomes true only after a registration
     * response carrying data has arrived.
     */
    override val registState: Boolean
        get() = RequestManager.registSuccess

}

/*
 * Transient activity that, on each resume, asks for video permission, then either opens the native
 * video chat for the current child or shows an error toast, finishing itself in every branch. Its
 * ViewModel holds no state; all the work happens in the permission callback.
 */
package com.garrora.family.flutter.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.R
import com.garrora.family.databinding.ActivityFlutterVideoChatHelperBinding
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.tiku.utils.NetworkUtils
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.video.VideoPermissionManager
import com.garrora.xpp.video.api.IXppVideoApi

/*
*  页面跳转辅助类，用于跳转到原生视频聊天页
* */
class FlutterVideoChatHelperActivity :
    XppBaseActivity<FlutterVideoChatHelperViewModel, ActivityFlutterVideoChatHelperBinding>() {

    companion object {
        /**
         * Generic over any activity class T, so it launches whatever type the caller names, not
         * necessarily this one.
         */
        inline fun <reified T> start(context: Context) {
            val intent = Intent(context, T::class.java)
            context.startActivity(intent)
        }
    }

    override fun createViewModel(): FlutterVideoChatHelperViewModel {
        return FlutterVideoChatHelperViewModel()
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityFlutterVideoChatHelperBinding {
        return ActivityFlutterVideoChatHelperBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Every path through the callback ends in finish(), so the activity closes after a single
        // attempt, whatever the outcome.
        VideoPermissionManager.request { result ->
            //判断注册的结果，如果没有成功，进行提示。
            if (!Router.obtain(IXppVideoApi::class.java).registState) {
                ToastUtils.showCenterShort(
                    AppManagerUtil.currentActivity()
                        .getString(R.string.request_error)
                )
                finish()
                return@request
            }
            // result is the permission outcome; denial only logs, without a toast.
            if (result) {
                if (NetworkUtils.isConnected(AppManagerUtil.currentActivity())) {
                    // The chat target is the child user's id and device type from the login
                    // service.
                    Router.obtain(IXppVideoApi::class.java).startChatActivity(
                        Router.obtain(ILoginApi::class.java).childUserInfo.id,
                        Router.obtain(ILoginApi::class.java).deviceType
                    )
                } else {
                    ToastUtils.showCenterShort(
                        AppManagerUtil.currentActivity()
                            .getString(R.string.network_error)
                    )
                }
            } else {
                KLog.e("XppVideoApiImpl", "no permission or regist not success!!")
            }
            finish()
        }
    }

}

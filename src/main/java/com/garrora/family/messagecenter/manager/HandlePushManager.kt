/*
 * Turns a tapped push notification into a delayed scheme dispatch. handlePush saves the intent's
 * scheme query parameter in jumpScheme. It opens the splash screen if IHomeApi.isExitMain() is
 * false, and otherwise consumes the saved scheme right away; until then the scheme stays pending.
 */
package com.garrora.family.messagecenter.manager

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.github.fendarel.Router
import com.github.fendarel.SchemeManager
import com.garrora.family.home.api.IHomeApi
import com.garrora.service.push.PushLog


/**
 *  desc: 消息的处理
 */
object HandlePushManager {

    /**
     * Pending scheme shared by both methods; blank means nothing to dispatch.
     */
    var jumpScheme: String = ""
    //点击通知
    fun handlePush(context: Context,intent: Intent) {
        var scheme = ""
        if (intent.data?.getQueryParameter("scheme").isNullOrBlank().not()) {
            scheme = intent.data?.getQueryParameter("scheme") ?: ""
            jumpScheme = scheme
        }
        PushLog.d("Router jumpScheme = $jumpScheme activeActivity=")
        if (Router.obtain(IHomeApi::class.java).isExitMain().not()) {
            Router.obtain(IHomeApi::class.java).openSplash(context)
        } else {
            consumeWaitMessageJump()
        }
    }

    //跳转路由
    fun consumeWaitMessageJump() {
        if (jumpScheme.isBlank()) {
            return
        }
        val copy = jumpScheme
        // Cleared before posting, so a second call cannot dispatch the same scheme twice.
        jumpScheme = ""
        val isDeviceUpdate = copy.contains("deviceVersionUpdate")
        val mainHandler = Handler(Looper.getMainLooper())
        // Runs on the main thread after 2000 ms for device-update schemes, otherwise after 1000
        // ms.
        mainHandler.postDelayed(Runnable {
            if (copy.isNotBlank()) {
                try {
                    // Call-related schemes are dropped without dispatch.
                    if (copy.contains("callPhone") || copy.contains(
                            "answerPhone"
                        )
                    ) {
                        return@Runnable
                    }
                    SchemeManager.dispatch(copy)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, if (isDeviceUpdate) 2000L else 1000L)

    }

}

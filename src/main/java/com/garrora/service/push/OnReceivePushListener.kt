package com.garrora.service.push

import android.content.Context

import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

import org.json.JSONException

/**
 * Receives push events after registration through PushUtil. Every argument is nullable, so
 * implementations must cope with a null context or message.
 */
interface OnReceivePushListener {

    /**
     * @param context
     * @param message 收到的消息
     */
    @Throws(JSONException::class)
    fun onTextMessage(context: Context?, message: XGPushTextMessage?)

    /**
     * @param context
     * @param message 收到的消息
     */
    fun onNotificationShowedResult(
        context: Context?,
        message: XGPushShowedResult?
    )

    /**
     * @param context
     * @param message 点击的消息
     */
    fun onNotificationClickedResult(
        context: Context?,
        message: XGPushClickedResult?
    )
}

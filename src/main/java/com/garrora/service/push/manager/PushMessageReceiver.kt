/*
 * Receives callbacks from the XG push SDK and forwards text messages, notification-shown results
 * and notification-click results unchanged to ReceivePushListenerManager, which runs the
 * registered listeners. It keeps no state of its own.
 */
package com.garrora.service.push.manager

import android.content.Context
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

/**
 * The push service's receiver (declared in the manifest): passes each push to the registered
 * listeners.
 */
class PushMessageReceiver : XGPushBaseReceiver() {

    override fun onTextMessage(context: Context, message: XGPushTextMessage) {
        // Listeners run one after another inside this call, so the callback returns only when they
        // finish.
        ReceivePushListenerManager.onTextMessage(context, message)
    }

    override fun onNotificationShowedResult(context: Context, result: XGPushShowedResult) {
        ReceivePushListenerManager.onNotificationShowedResult(context, result)
    }

    override fun onNotificationClickedResult(context: Context, result: XGPushClickedResult) {
        ReceivePushListenerManager.onNotificationClickedResult(context, result)
    }
}

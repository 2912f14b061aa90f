/*
 * Keeps a duplicate-free list of push listeners behind the object's lock and hands each push event
 * to them. Registration methods are synchronized, while dispatch copies the list under the lock
 * and calls listeners outside it, so a listener can register or unregister during dispatch without
 * a ConcurrentModificationException; the change applies from the next event.
 */
package com.garrora.service.push.manager

import android.content.Context
import com.garrora.service.push.OnReceivePushListener
import com.garrora.service.push.PushLog
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import org.json.JSONException

/**
 * Listeners registered through PushUtil; each push is handed to all of them in the order they
 * were registered.
 */
object ReceivePushListenerManager {

    /**
     * Guarded by this object's lock; only the synchronized methods touch it directly.
     */
    private val listeners = mutableListOf<OnReceivePushListener>()

    @Synchronized
    fun registerReceivePushListener(listener: OnReceivePushListener) {
        // contains uses equals, so registering an equal listener again keeps one entry at its
        // first position.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun unRegisterReceivePushListener(listener: OnReceivePushListener) {
        // Removes the first equal entry; an unknown listener is ignored.
        listeners.remove(listener)
    }

    @Synchronized
    fun unRegisterAllReceivePushListener() {
        listeners.clear()
    }

    @Synchronized
    private fun snapshot(): List<OnReceivePushListener> = listeners.toList()

    fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
        snapshot().forEach {
            // Only JSONException is caught: one listener's bad payload is logged and the rest
            // still run, while any other exception ends the loop and reaches the receiver.
            try {
                it.onTextMessage(context, message)
            } catch (e: JSONException) {
                PushLog.d("onTextMessage failed: $e")
            }
        }
    }

    fun onNotificationShowedResult(context: Context?, message: XGPushShowedResult?) {
        // No catch here, so an exception from one listener skips those after it.
        snapshot().forEach { it.onNotificationShowedResult(context, message) }
    }

    fun onNotificationClickedResult(context: Context?, message: XGPushClickedResult?) {
        snapshot().forEach { it.onNotificationClickedResult(context, message) }
    }
}

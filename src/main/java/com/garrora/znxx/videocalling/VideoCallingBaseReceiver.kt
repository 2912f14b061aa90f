/*
 * Declares the two broadcast action names and a receiver base whose onReceive is final, so
 * subclasses cannot replace it. Each broadcast is first handed to the analytics push-tracking
 * helper and is dropped if context or intent is null. Otherwise its action is switched on inside a
 * coroutine on the IO dispatcher.
 */
package com.garrora.znxx.videocalling

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val ACTION_EXTERNAL_STATES = "com.garrora.xpp.videocalling.action.EXTERNAL_STATES"
const val ACTION_INTERNAL_STATES = "com.garrora.xpp.videocalling.action.INTERNAL_STATES"

abstract class VideoCallingBaseReceiver : BroadcastReceiver() {

    final override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) {
            return
        }
        val action = intent.action
        CoroutineScope(Dispatchers.IO).launch {
            when (action) {
                ACTION_INTERNAL_STATES -> {
                }
            }
        }
    }

    fun onVideoCallingStateChanged() {

    }
}

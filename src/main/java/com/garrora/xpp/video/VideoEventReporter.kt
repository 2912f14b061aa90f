/*
 * Builds the analytics events for the caller and callee sides of a video call and sends them
 * through SensorsHelper. Process-wide counters feed the first-time flag, and the per-instance
 * `isSuccessChat` feeds the success flag.
 */
package com.garrora.xpp.video

import com.garrora.track.SensorsHelper

class VideoEventReporter {
    companion object {
        const val CALLER_STATE = "VideoCall_Parents_Call"
        const val CALLEE_STATE = "VideoCall_Parents_Called"

        /**
         * Kept in the companion, so the counts last across screens for the life of the process and
         * are incremented by the activity.
         */
        var callerCount = 0
        var calleeCount = 0
    }


    var isSuccessChat = false


    /**
     * Every value is 0 or 1 except chat_time. is_first_time reads the counter at report time, so
     * it is 1 only when exactly one caller screen has been opened.
     */
    fun reportCallerEvent(isCancel: Boolean, chatSecondCount: Int) {
        val map = hashMapOf<String, Int>()
        map["cancel"] = if (isCancel) 1 else 0
        map["is_first_time"] = if ((callerCount) == 1) 1 else 0
        map["is_success"] = if (isSuccessChat) 1 else 0
        map["chat_time"] = chatSecondCount
        SensorsHelper.onCommonEvent(CALLER_STATE, map)
    }

    fun reportCalleeEvent(isCancel: Boolean, chatSecondCount: Int) {
        val map = hashMapOf<String, Int>()
        map["cancel"] = if (isCancel) 1 else 0
        map["is_first_time"] = if ((calleeCount) == 1) 1 else 0
        map["is_success"] = if (isSuccessChat) 1 else 0
        map["chat_time"] = chatSecondCount
        SensorsHelper.onCommonEvent(CALLEE_STATE, map)
    }

}

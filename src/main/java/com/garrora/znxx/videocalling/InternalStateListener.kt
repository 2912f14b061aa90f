/*
 * Keeps the ringtone, the timeout timer and the Signalling busy flag in step with each call state.
 * An incoming INVITE sends a broadcast to a launcher package, starts the 60-second rejection
 * countdown, rings the callee tone and marks the line busy. PREPARED does the same for an outgoing
 * call, using the calling countdown and calling tone. The accept, reject, cancel, close, END and
 * ERROR states stop the tone and timer, and all of them except ACCEPT and ACCEPT_SUCCESS also
 * clear the busy flag. The timeout states CALLING_60 and REJECTING_60 end the call.
 */
package com.garrora.znxx.videocalling

import android.content.Intent

object InternalStateListener : VideoCallingStateListener {
    private const val TAG = "[InternalStateListener] "
    /**
     * Shared teardown for END and ERROR that silences the tone, drops any timer and frees the
     * line.
     */
    private fun reset() {
        Ringtone.stop()
        CountDown.cancelCountDown()
        Signalling.isBusy = false
    }


    private fun sendInviteBroadcast() {
        val intent = Intent("tal.videocalling.action.RECEIVE_INVITE")
        // The stopped-packages flag lets the broadcast reach the launcher even while it is in
        // stopped state, and setting the package limits delivery to that one app.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.`package` = "com.garrora.xpp.launcher"
        // If appContext is null, the safe call skips sending.
        VideoCalling.appContext?.sendBroadcast(intent)
    }

    override fun onStateChanged(feedback: VideoCallingFeedback) {
        ELog.d(
            VCT,
            "$TAG state ${feedback.state} code ${feedback.code} msg ${feedback.msg}"
        )
        when (feedback.state) {
            VideoCallingStates.INVITE -> {
                sendInviteBroadcast()

                CountDown.startRejectionCountDown()
                Ringtone.ring(callee = true)
                Signalling.isBusy = true
            }
            // Accepting stops the tone and timer but leaves isBusy true.
            VideoCallingStates.ACCEPT -> {
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.REJECT -> {
                Signalling.isBusy = false
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.ACCEPT_SUCCESS -> {
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.REJECT_SUCCESS -> {
                Signalling.isBusy = false
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.CANCEL_INVITE -> {
                Signalling.isBusy = false
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.CANCEL_SUCCESS -> {
                Signalling.isBusy = false
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.PREPARED -> {
                CountDown.startCallingCountDown()
                Ringtone.ring()
                Signalling.isBusy = true
            }
            VideoCallingStates.CLOSE -> {
                Signalling.isBusy = false
                CountDown.cancelCountDown()
                Ringtone.stop()
            }
            VideoCallingStates.END -> {
                reset()
            }
            VideoCallingStates.CALLING_60 -> {
                // Caller-side timeout that notifies the other side, then ends the call locally.
                Signalling.sendCallTimeOut()
                VideoCalling.end()
                Ringtone.stop()
            }
            // Callee-side timeout that ends the call without sending any signal.
            VideoCallingStates.REJECTING_60 -> {
                VideoCalling.end()
                Ringtone.stop()
            }
            VideoCallingStates.NETWORK_FEEDBACK -> {
            }
            VideoCallingStates.ERROR -> {
                reset()
            }
            VideoCallingStates.OPPOSITE_BUSY -> {
                VideoCalling.handleBusyLine()
            }
            else -> {
            }
        }
    }

}

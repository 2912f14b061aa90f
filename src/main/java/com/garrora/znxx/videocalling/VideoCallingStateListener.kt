/*
 * Callbacks receive each call state change as a VideoCallingFeedback object.
 */
package com.garrora.znxx.videocalling

interface VideoCallingStateListener {
    fun onStateChanged(feedback: VideoCallingFeedback)
}

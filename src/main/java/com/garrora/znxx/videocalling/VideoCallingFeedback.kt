/*
 * Wraps a call state with a mutable code and message for listeners.
 */
package com.garrora.znxx.videocalling

data class VideoCallingFeedback(val state: VideoCallingStates) {
    companion object {
        val ONLINE = 0
        val OFFLINE = 1
    }

    var code = 0
    var msg = ""

}

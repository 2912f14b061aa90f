/*
 * Runs call timeouts on one java.util.Timer that writes timed states into VideoCalling.state from
 * the timer's background thread. An incoming invite gets a single 60-second rejection deadline. An
 * outgoing call gets a repeating 10-second check that raises the 10, 30 and 60 second states. Both
 * starters store their timer in the same field, and cancelCountDown stops and clears whichever
 * timer is stored there.
 */
package com.garrora.znxx.videocalling

import java.util.Timer
import java.util.TimerTask

object CountDown {
    private var countDownTimer: Timer? = null
    /**
     * Counts 10-second periods of the calling countdown and is reset to 1 at each start.
     */
    var tick = 1
    fun startRejectionCountDown() {
        countDownTimer = Timer()
        countDownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Fires once, 60 seconds after the rejection countdown starts.
                VideoCalling.state = VideoCallingStates.REJECTING_60
            }
        }, 60 * 1000)
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun startCallingCountDown() {
        countDownTimer = Timer()
        tick = 1
        //第一次延时10秒，以后每隔10秒执行一次
        countDownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Tick n runs at n × 10 seconds, so tick 1 fires at 10 s, tick 3 at 30 s and tick
                // 6 at 60 s; every other tick changes nothing.
                when (tick) {
                    1 -> {
                        VideoCalling.state = VideoCallingStates.CALLING_10
                    }
                    3 -> {
                        VideoCalling.state = VideoCallingStates.CALLING_30
                    }
                    6 -> {
                        VideoCalling.state = VideoCallingStates.CALLING_60
                    }
                    else -> {
                    }
                }
                tick ++
            }
        }, 10 * 1000, 10 * 1000)
    }
}

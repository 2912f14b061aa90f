/*
 * Runs one countdown at a time through a single shared timer. It calls finish with false on each
 * tick and with true at the end. release stops and clears the timer.
 */
package com.garrora.xxj.control.utils

import android.os.CountDownTimer
import android.util.Log

object CountDownUtils {
    private var timer: CountDownTimer? = null
    fun startTimer(interval: Long, totalTime: Long, finish: (Boolean) -> Unit) {
        // Cancelling first stops an earlier countdown's callback from firing alongside the new
        // one.
        timer?.cancel()
        timer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                finish.invoke(false)
            }

            override fun onFinish() {
                finish.invoke(true)
            }
        }
        timer?.start()
    }

    fun release() {
        Log.d("TimerUtils", "release")
        if (timer != null) {
            timer?.cancel()
            timer = null;
        }
    }
}

/*
 * Keeps a single shared CountDownTimer. startTimer first cancels any timer already running, then
 * calls the callback with false on each tick and with true once the countdown ends. release
 * cancels the timer and clears it.
 */
package com.garrora.xpp.control.utils

import android.os.CountDownTimer
import android.util.Log

object CountDownUtils{
    private var timer:CountDownTimer?=null
    fun startTimer(interval: Long, totalTime: Long, finish: (Boolean) -> Unit) {
        timer?.cancel()
        timer=object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                finish.invoke(false)
            }
            override fun onFinish() {
                finish.invoke(true)
            }
        }
        timer?.start()
    }

    fun release(){
        Log.d("TimerUtils","release")
        timer?.cancel()
        timer=null
    }
}

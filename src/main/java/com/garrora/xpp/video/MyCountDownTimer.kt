package com.garrora.xpp.video

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread: onTick every interval while time is left, then onFinish.
 * start() returns the timer itself, so a started timer can be kept and cancelled later.
 */
abstract class MyCountDownTimer(private val millisInFuture: Long, private val interval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopAt = 0L
    private val step = object : Runnable {
        override fun run() {
            val left = stopAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                onFinish()
                return
            }
            onTick(left)
            handler.postDelayed(this, minOf(interval, left))
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(): MyCountDownTimer {
        handler.removeCallbacks(step)
        stopAt = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(step)
        return this
    }

    fun cancel() {
        handler.removeCallbacks(step)
    }
}

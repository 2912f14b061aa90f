/*
 * Hands out countdown timers and keeps every one that is still pending in a set. `cancelAll` can
 * then stop them all at once, for example when the owning screen is destroyed. A timer takes
 * itself out of the set when it finishes, after its finish callback has run.
 */
package com.garrora.xpp.video

open class TimerManager {
    private val timerSet = HashSet<Timer>()

    /**
     * The returned timer is not started. The caller chains setOnFinishListener and start.
     */
    fun getNewTimerInstance(countDownTime: Long): Timer {
        return Timer(countDownTime).apply {
            timerSet.add(this)
            // Inside apply, `this` is the new Timer, so the remove listener removes exactly this
            // timer.
            setRemoveListener {
                if (timerSet.contains(this)) {
                    timerSet.remove(this)
                }
            }
        }
    }


    /**
     * Removes through the iterator so the set can shrink while it is being walked.
     */
    fun cancelAll() {
        timerSet.iterator().let {
            while (it.hasNext()) {
                val timer = it.next()
                timer.cancel()
                it.remove()
            }
        }
    }


    /**
     * Passes 1000 as the second constructor argument. onTick is empty, so only the finish callback
     * matters.
     */
    class Timer(countDownTime: Long) : MyCountDownTimer(countDownTime, 1000) {
        private var listener: (() -> Unit)? = null
        private var removeListener: (() -> Unit)? = null
        /**
         * The user listener runs before the timer leaves the manager's set.
         */
        override fun onFinish() {
            listener?.invoke()
            removeListener?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {

        }

        fun setRemoveListener(listener: () -> Unit) {
            removeListener = listener
        }

        fun setOnFinishListener(listener: () -> Unit): Timer {
            this.listener = listener
            return this
        }
    }

    companion object {
        const val TAG = "TimerManager"
    }
}

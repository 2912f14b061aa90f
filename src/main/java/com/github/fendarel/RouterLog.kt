/*
 * Static debug-log relay that forwards messages to the IPushLog set through setImp and drops them
 * while none is set.
 */
package com.github.fendarel

/**
 * 描述:日志
 *
 *
 */
class RouterLog {
    interface IPushLog {
        fun d(content: String)
    }

    companion object {
        private var pushLog: IPushLog? = null
        fun d(content: String) {
            if (pushLog != null) {
                pushLog!!.d(content)
            }
        }

        fun setImp(pushLog: IPushLog) {
            RouterLog.pushLog = pushLog
        }
    }
}

/*
 * Routes debug lines to one replaceable IPushLog; until setImp is called, d drops them silently.
 */
package com.garrora.service.push

class PushLog {
    companion object {
        private var pushLog:IPushLog? = null
        /**
         * debug日志打印接口
         */
        fun d(content: String) {
            pushLog?.d(content)
        }

        fun setImp(imp: IPushLog) {
            pushLog = imp
        }
    }

    interface IPushLog {
        fun d(content: String)
    }
}

/*
 * Forwards Flutter log calls to KLog at the same level, passing tag and content through unchanged,
 * nulls included.
 */
package com.garrora.family.flutter.channel

import com.garrora.log.KLog
import com.garrora.service.flutter.ILogApi

class LogApiImp : ILogApi {
    override fun i(tag: String?, content: String?) {
        KLog.i(tag,content)
    }
    override fun d(tag: String?, content: String?) {
        KLog.d(tag,content)
    }
    override fun e(tag: String?, content: String?) {
        KLog.e(tag,content)
    }
}

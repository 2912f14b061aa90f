/*
 * Fetches WeChat account details and binding status through XppApiService, switching each call to
 * the IO dispatcher so callers can suspend from the main thread.
 */
package com.garrora.xxj.control.source.repo

import com.garrora.http.HttpManager
import com.garrora.xxj.control.source.api.XppApiService
import com.garrora.xxj.control.source.model.WeChatBindStatus
import com.garrora.xxj.control.source.model.WeChatDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object WechatRepo {
    suspend fun getWechatDetail(body: RequestBody): WeChatDetail {
        return withContext(Dispatchers.IO) {
            HttpManager.getService(XppApiService::class.java).getWechatDetail(body).data
        }
    }

    /**
     * Unwraps the response and returns only its data field as the bind status.
     */
    suspend fun getBindStatus(body: RequestBody): WeChatBindStatus {
        return withContext(Dispatchers.IO) {
            HttpManager.getService(XppApiService::class.java).getWeChatBindStatus(body).data
        }
    }
}

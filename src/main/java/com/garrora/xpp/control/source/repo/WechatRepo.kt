/*
 * Fetches the teacher's WeChat details and whether the user has added that teacher. Each call runs
 * on the IO dispatcher and returns only the response data, which may be null.
 */
package com.garrora.xpp.control.source.repo

import com.garrora.http.HttpManager
import com.garrora.xpp.control.source.api.XppApiService
import com.garrora.xpp.control.source.model.WeChatBindStatus
import com.garrora.xpp.control.source.model.WeChatDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object WechatRepo {

    /**
     * The returned WeChatDetail also carries is_friend, so one call gives both contact info and
     * bind status.
     */
    suspend fun getWechatDetail(body: RequestBody): WeChatDetail? {
        return withContext(Dispatchers.IO) {
            HttpManager
                .getService(XppApiService::class.java)
                .getWechatDetail(body)
                .data
        }
    }

    /**
     * Returns only the is_friend flag, without the names, QR code links or mini program entry of
     * getWechatDetail.
     */
    suspend fun getBindStatus(body: RequestBody): WeChatBindStatus? {
        return withContext(Dispatchers.IO) {
            HttpManager
                .getService(XppApiService::class.java)
                .getWeChatBindStatus(body)
                .data
        }
    }
}

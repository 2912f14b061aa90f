/*
 * Fetches and updates the time configuration through XppApiService, running each call on the IO
 * dispatcher and returning only the data field of the response wrapper.
 */
package com.garrora.xxj.control.source.repo

import com.garrora.http.HttpManager
import com.garrora.xxj.control.source.api.XppApiService
import com.garrora.xxj.control.source.model.SwitchControlResp
import com.garrora.xxj.control.source.model.TimeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object TimeControlRepo {

    suspend fun getTimeConfig(body: RequestBody): TimeConfig {
        return withContext(Dispatchers.IO) {
            HttpManager.getService(XppApiService::class.java).getTimeConfig(body).data
        }
    }

    /**
     * Sends the caller-built body unchanged; the result is a SwitchControlResp rather than a
     * TimeConfig.
     */
    suspend fun updateTime(body: RequestBody): SwitchControlResp {
        return withContext(Dispatchers.IO) {
            HttpManager.getService(XppApiService::class.java).updateTime(body).data
        }
    }

}

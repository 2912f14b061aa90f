/*
 * Reads and updates time-control configuration over HTTP. Each call switches to the IO dispatcher,
 * looks up XppApiService from HttpManager and returns only the response's data field. The caller
 * builds the RequestBody, and the object keeps no state of its own.
 */
package com.garrora.xpp.control.source.repo

import com.garrora.http.HttpManager
import com.garrora.xpp.control.source.api.XppApiService
import com.garrora.xpp.control.source.model.Config
import com.garrora.xpp.control.source.model.SwitchControlResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object TimeControlRepo {

    /**
     * Declared to return a non-null Config, unlike updateConfig, whose result callers must check
     * for null.
     */
    suspend fun getConfig(body: RequestBody): Config {
        return withContext(Dispatchers.IO) {
            HttpManager
                .getService(XppApiService::class.java)
                .getConfig(body)
                .data
        }
    }

    /**
     * Same path as getConfig but hits the getSystemConfig endpoint, and both share the Config
     * result type.
     */
    suspend fun getSystemConfig(body: RequestBody): Config {
        return withContext(Dispatchers.IO) {
            HttpManager
                .getService(XppApiService::class.java)
                .getSystemConfig(body)
                .data
        }
    }

    /**
     * The result may be null, so callers must handle a response that carries no data.
     */
    suspend fun updateConfig(body: RequestBody): SwitchControlResp? {
        return withContext(Dispatchers.IO) {
            HttpManager
                .getService(XppApiService::class.java)
                .updateConfig(body)
                .data
        }
    }
}

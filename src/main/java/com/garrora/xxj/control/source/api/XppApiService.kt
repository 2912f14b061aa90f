/*
 * Retrofit interface of suspend POST calls. Each call takes a RequestBody that the caller has
 * already built. Most calls return a BaseResponse whose payload is parsed into a model type, such
 * as TimeConfig or WeChatBindStatus. Because they suspend, callers must invoke them from a
 * coroutine.
 */
package com.garrora.xxj.control.source.api

import com.garrora.http.entity.BaseResponse
import com.garrora.xxj.control.source.model.SwitchControlResp
import com.garrora.xxj.control.source.model.TimeConfig
import com.garrora.xxj.control.source.model.WeChatBindStatus
import com.garrora.xxj.control.source.model.WeChatDetail
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface XppApiService {

    @POST("/parent/api/v1/user/config/list")
    suspend fun getTimeConfig(
        @Body body: RequestBody
    ): BaseResponse<TimeConfig>

    @POST("/parent/api/v1/user/config/set")
    suspend fun updateTime(@Body body: RequestBody): BaseResponse<SwitchControlResp>

    /**
     * No return type is declared, so this returns Unit and no response payload is parsed.
     */
    @POST("/parent/api/v1/app/switch-config/set")
    suspend fun deviceSwitch(
        @Body body: RequestBody
    )

    @POST("/parent/api/v1/wx/bind/status")
    suspend fun getWeChatBindStatus(@Body body: RequestBody): BaseResponse<WeChatBindStatus>

    @POST("/parent/api/v1/child/tch/detail")
    suspend fun getWechatDetail(@Body body: RequestBody): BaseResponse<WeChatDetail>


}

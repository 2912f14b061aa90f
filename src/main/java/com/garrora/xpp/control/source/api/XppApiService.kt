/*
 * Declares this module's backend HTTP calls as a Retrofit interface. Every method is a suspend
 * POST that takes a caller-built RequestBody, so serialisation happens outside this interface. All
 * methods except deviceSwitch return the reply wrapped in BaseResponse. That payload is Config for
 * the two config lists and a nullable model for the others.
 */
package com.garrora.xpp.control.source.api

import com.garrora.http.entity.BaseResponse
import com.garrora.xpp.control.source.model.Config
import com.garrora.xpp.control.source.model.SwitchControlResp
import com.garrora.xpp.control.source.model.WeChatBindStatus
import com.garrora.xpp.control.source.model.WeChatDetail
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface XppApiService {

    /**
     * 设备开关管控
     */
    @POST("/parent/api/v1/app/switch-config/set")
    suspend fun deviceSwitch(@Body body: RequestBody)

    /**
     * 用户配置列表
     */
    @POST("/parent/api/v1/user/config/list")
    suspend fun getConfig(@Body body: RequestBody): BaseResponse<Config>

    /**
     * 系统配置列表
     */
    @POST("/parent/api/v1/sys/config/list")
    suspend fun getSystemConfig(@Body body: RequestBody): BaseResponse<Config>


    /**
     * 用户配置接口
     */
    @POST("/parent/api/v1/user/config/set")
    suspend fun updateConfig(@Body body: RequestBody): BaseResponse<SwitchControlResp?>

    /**
     * 检查当前微信是否已经绑定了
     */
    @POST("/parent/api/v1/wx/bind/status")
    suspend fun getWeChatBindStatus(@Body body: RequestBody):BaseResponse<WeChatBindStatus?>

    /**
     * 获取微信的详细信息
     */
    @POST("/parent/api/v1/child/tch/detail")
    suspend fun getWechatDetail(@Body body: RequestBody): BaseResponse<WeChatDetail?>

}

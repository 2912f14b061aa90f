/*
 * Fetches the public account detail and the follow status for a screen. Each public method creates
 * a new MutableStateFlow, starts the request in viewModelScope and returns the flow at once, so
 * the caller collects it to see loading, then a result or an error. Flows are not shared between
 * calls, so calling twice starts two requests with separate states.
 */
package com.garrora.xpp.control.source.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.xpp.control.source.repo.WechatRepo
import com.garrora.xpp.control.source.state.WeChatBindEvent
import com.garrora.xpp.control.source.state.WechatDetailUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONObject

class WetChatVM : ViewModel() {

    //获取公众号详情
    fun getWechatDetail(deviceType: Int): MutableStateFlow<WechatDetailUiState> {
        // A new flow on every call, holding the default state until the coroutine sets isLoading.
        val state = MutableStateFlow(WechatDetailUiState())
        viewModelScope.launch {
            try {
                state.update {
                    it.copy(isLoading = true)
                }
                val jsonObject = JSONObject()
                // With no child user, the id is sent as an empty string rather than left out.
                jsonObject.putOpt("stu_talid", Router.obtain(ILoginApi::class.java).getChildUserInfo()?.id ?: "")
                jsonObject.putOpt("device_bu", deviceType)
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
                val weChatDetail = WechatRepo.getWechatDetail(requestBody)
                state.update {
                    it.copy(isLoading = false, data = weChatDetail)
                }
            } catch (e: Exception) {
                // Any failure clears data, so the UI never keeps detail from a failed request.
                state.update {
                    it.copy(isLoading = false, data = null)
                }
            }
        }
        return state
    }


    /**
     * 获取是否已经关注微信公众号信息
     */
    fun getWeChatBindStatus(bu: Int): MutableStateFlow<WeChatBindEvent> {
        // The initial value is already loading, and onStart sets it again when collection begins.
        val state = MutableStateFlow<WeChatBindEvent>(WeChatBindEvent.LoadingEvent(true))
        viewModelScope.launch {
            flow {
                val jsonObject = JSONObject().apply {
                    putOpt("device_sn", Router.obtain(ILoginApi::class.java).getDeviceSn())
                    putOpt("device_bu", bu)
                }
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
                emit(WechatRepo.getBindStatus(requestBody))
            }.catch {
                state.value = WeChatBindEvent.ErrorEvent("网络不给力，请稍后重试~")
            }.onStart {
                state.value = WeChatBindEvent.LoadingEvent(true)
            }.onEach {
                if (it != null) {
                    // StateFlow keeps only the latest value, so a slow collector may miss
                    // LoadingEvent(false) and see only the bind event.
                    state.value = WeChatBindEvent.LoadingEvent(false)
                    state.value = WeChatBindEvent.BindWeChatEvent(it.is_friend)
                } else {
                    // A null response is handled the same way as a network failure.
                    state.value = WeChatBindEvent.ErrorEvent("网络不给力，请稍后重试~")
                }
            }.collect()
        }
        return state
    }
}

/*
 * Fetches the WeChat detail and the bind status from WechatRepo and exposes each as a StateFlow of
 * UI state. Both methods build a JSON body with device_bu set to 2, launch in viewModelScope and
 * return their flow at once, before the request finishes. Each call makes a new flow and a new
 * request, so callers should keep the returned flow. Failures never reach the caller; they become
 * a state with no data or an error event.
 */
package com.garrora.xxj.control.source.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.xxj.control.source.model.WeChatDetail
import com.garrora.xxj.control.source.repo.WechatRepo
import com.garrora.xxj.control.source.state.WeChatBindEvent
import com.garrora.xxj.control.source.state.WechatDetailUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class WetChatVM:ViewModel() {

    fun getWechatDetail(): MutableStateFlow<WechatDetailUiState> {
        // Starts as the default state; isLoading becomes true only once the coroutine runs.
        val wechatDetailState = MutableStateFlow<WechatDetailUiState>(WechatDetailUiState())
        viewModelScope.launch {
            try {
                wechatDetailState.update {
                    it.copy(isLoading = true)
                }
                val json = JSONObject().apply {
                    // A missing child user or id sends an empty string rather than leaving the key
                    // out.
                    putOpt("stu_talid", Router.obtain(ILoginApi::class.java).childUserInfo?.id?:"")
                    putOpt("device_bu", 2)
                }
                val requestBody: RequestBody = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), json.toString())

                val wechatDetail: WeChatDetail = WechatRepo.getWechatDetail(requestBody)
                wechatDetailState.update {
                    it.copy(isLoading = false, data = wechatDetail)
                }
            } catch (e: Exception) {
                // Any exception, including one while building the body, clears data so the UI can
                // tell failure from success.
                wechatDetailState.update {
                    it.copy(isLoading = false, data = null)
                }
            }
        }
        return wechatDetailState
    }

    fun getWeChatBindStatus(): MutableStateFlow<WeChatBindEvent> {
        // Starts as loading so observers see it before the coroutine runs; onStart sets the same
        // value again.
        val bindWeChatEvent =
            MutableStateFlow<WeChatBindEvent>(WeChatBindEvent.LoadingEvent(true))
        viewModelScope.launch {
            flow {
                val json = JSONObject().apply {
                    putOpt("device_sn", Router.obtain(ILoginApi::class.java).deviceSn)
                    putOpt("device_bu", 2)
                }
                val requestBody: RequestBody = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), json.toString())
                emit(WechatRepo.getBindStatus(requestBody))
            }.catch {
                bindWeChatEvent.value = WeChatBindEvent.ErrorEvent("网络不给力，请稍后重试~")
            }.onStart {
                bindWeChatEvent.value = WeChatBindEvent.LoadingEvent(true)
            }.onEach {
                // A null response from getBindStatus is treated the same as a network failure.
                it?.let {
                    // StateFlow keeps only its latest value, so a slow collector may see only the
                    // bind result that follows.
                    bindWeChatEvent.value = WeChatBindEvent.LoadingEvent(false)
                    bindWeChatEvent.value = WeChatBindEvent.BindWeChatEvent(it.is_friend)
                } ?: kotlin.run {
                    bindWeChatEvent.value = WeChatBindEvent.ErrorEvent("网络不给力，请稍后重试~")
                }
            }.collect()
        }

        return bindWeChatEvent
    }
}

package com.garrora.xpp.control.source.state

import com.garrora.xpp.control.source.model.WeChatDetail

/**
 * UI state for WeChat Detail module
 * @param isLoading Whether the request is loading
 * @param data WeChat detail response (null on error)
 */
data class WechatDetailUiState(
    val isLoading: Boolean = true,
    val data: WeChatDetail? = null
)

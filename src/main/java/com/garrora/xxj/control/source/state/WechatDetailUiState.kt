/*
 * Screen state for a WeChat detail request; it starts out loading with no data.
 */
package com.garrora.xxj.control.source.state

import com.garrora.xxj.control.source.model.WeChatDetail

data class WechatDetailUiState(
    val isLoading: Boolean = true,
    val data: WeChatDetail? = null,
)

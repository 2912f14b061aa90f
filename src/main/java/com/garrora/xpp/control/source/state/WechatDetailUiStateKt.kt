@file:JvmName("WechatDetailUiStateKt")

package com.garrora.xpp.control.source.state

/**
 * 是否显示加载
 */
val WechatDetailUiState.showLoading: Boolean
    get() = isLoading

/**
 * 是否隐藏加载
 */
val WechatDetailUiState.hideLoading: Boolean
    get() = !isLoading

/**
 * 是否有错误
 */
val WechatDetailUiState.isError: Boolean
    get() = !isLoading && data == null

/**
 * 是否成功
 */
val WechatDetailUiState.success: Boolean
    get() = !isLoading && data != null

@file:JvmName("SwitchControlUiStateKt")

package com.garrora.xpp.control.source.state

/**
 * 是否显示加载
 */
val SwitchControlUiState.showLoading: Boolean
    get() = isLoading

/**
 * 是否隐藏加载
 */
val SwitchControlUiState.hideLoading: Boolean
    get() = !isLoading

/**
 * 是否是异常
 */
val SwitchControlUiState.isError: Boolean
    get() = !isLoading && data == null

/**
 * 开关控制是否成功
 */
val SwitchControlUiState.switchSuccess: Boolean
    get() = !isLoading && data != null

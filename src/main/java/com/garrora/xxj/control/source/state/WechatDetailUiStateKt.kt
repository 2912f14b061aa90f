/*
 * Turns a WechatDetailUiState into loading, error and success flags for display.
 */
@file:JvmName("WechatDetailUiStateKt")

package com.garrora.xxj.control.source.state

val WechatDetailUiState.showLoading: Boolean get() = this.isLoading
val WechatDetailUiState.hideLoading: Boolean get() = !this.isLoading
/**
 * Once loading ends, exactly one of isError and success holds, decided by whether data is null.
 */
fun WechatDetailUiState.isError(): Boolean = !this.isLoading && this.data == null
val WechatDetailUiState.success: Boolean get() = !this.isLoading && this.data != null

/*
 * Turns a SwitchControlUiState into loading, error and success flags for display.
 */
@file:JvmName("SwitchControlUiStateKt")

package com.garrora.xxj.control.source.state

val SwitchControlUiState.showLoading: Boolean get() = this.isLoading
val SwitchControlUiState.hideLoading: Boolean get() = !this.isLoading
/**
 * False while loading, so the default state never reads as an error.
 */
fun SwitchControlUiState.isError(): Boolean = !this.isLoading && this.data == null
val SwitchControlUiState.switchSuccess: Boolean get() = !this.isLoading && this.data != null

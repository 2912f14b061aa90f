/*
 * Turns a TimeListUiState into loading, error and result flags for display.
 */
@file:JvmName("TimeListUiStateKt")

package com.garrora.xxj.control.source.state

val TimeListUiState.showLoading: Boolean get() = this.isLoading
val TimeListUiState.hideLoading: Boolean get() = !this.isLoading
fun TimeListUiState.isError(): Boolean = !this.isLoading && this.data == null
/**
 * A non-null but empty list after loading is neither an error nor a result.
 */
val TimeListUiState.hasResult: Boolean get() = !this.isLoading && this.data != null && this.data.list.isNotEmpty()

@file:JvmName("TimeListUiStateKt")

package com.garrora.xpp.control.source.state

/**
 * 展示loading
 */
val TimeListUiState.showLoading: Boolean
    get() = isLoading

/**
 * 隐藏loading
 */
val TimeListUiState.hideLoading: Boolean
    get() = !isLoading

/**
 * 数据异常页面
 */
val TimeListUiState.isError: Boolean
    get() = !isLoading && data == null

/**
 * 数据成功页面
 */
val TimeListUiState.hasResult: Boolean
    get() = !isLoading && data != null && data.list.isNotEmpty()

package com.garrora.xpp.control.source.state

import com.garrora.xpp.control.source.model.Config

/**
 * UI state for Time List module
 * @param isLoading Whether the query is loading
 * @param data Time rule config response (null on error)
 */
data class TimeListUiState(
    val isLoading: Boolean = true,
    val data: Config? = null
)

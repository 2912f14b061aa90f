/*
 * Screen state for a time-configuration list; it starts out loading with no data.
 */
package com.garrora.xxj.control.source.state

import com.garrora.xxj.control.source.model.TimeConfig

data class TimeListUiState(
    val isLoading: Boolean = true,
    val data: TimeConfig? = null,
)

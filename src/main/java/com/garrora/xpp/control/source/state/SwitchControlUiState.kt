package com.garrora.xpp.control.source.state

import com.garrora.xpp.control.source.model.SwitchControlResp

/**
 * UI state for Switch Control module
 * @param isLoading Whether the action is loading
 * @param data Switch control response (null on error)
 */
data class SwitchControlUiState(
    val isLoading: Boolean = true,
    val data: SwitchControlResp? = null
)

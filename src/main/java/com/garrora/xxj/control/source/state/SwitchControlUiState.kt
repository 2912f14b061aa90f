/*
 * Screen state for a switch-control request; it starts out loading with no data.
 */
package com.garrora.xxj.control.source.state

import com.garrora.xxj.control.source.model.SwitchControlResp

data class SwitchControlUiState(
    val isLoading: Boolean = true,
    val data: SwitchControlResp? = null,
)

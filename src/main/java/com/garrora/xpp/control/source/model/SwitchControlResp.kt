/*
 * Holds the stored configuration record returned after a set call, including its timestamps.
 */
package com.garrora.xpp.control.source.model

data class SwitchControlResp(
    val block: String,
    val created_at: Int,
    val deleted_at: Int,
    val desc: String,
    val id: Int,
    val key: String,
    val tal_id: String,
    val updated_at: Int,
    val value: String
)

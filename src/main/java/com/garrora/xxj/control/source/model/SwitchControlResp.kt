/*
 * The server config record returned by updateTime, with block, key and value strings and Int
 * timestamps.
 */
package com.garrora.xxj.control.source.model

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

/*
 * One config entry of five strings, collected in a TimeConfig list.
 */
package com.garrora.xxj.control.source.model

data class TimeBean(
    val block: String,
    val key: String,
    val value: String,
    val desc: String,
    val extra_data: String
)

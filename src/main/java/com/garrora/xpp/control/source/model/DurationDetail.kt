/*
 * Holds a start–end window, optional week numbers and a mutable activation flag.
 */
package com.garrora.xpp.control.source.model

data class DurationDetail(
    val start: Int,
    val end: Int,
    val weekno: List<Int>?,
    var is_actived: Int
)

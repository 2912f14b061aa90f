/*
 * Holds start and end integers, a nullable weekno list and a mutable is_actived flag.
 */
package com.garrora.xxj.control.source.model

data class DurationDetail(
    val start: Int,
    val end: Int,
    val weekno: List<Int>?,
    var is_actived: Int
)

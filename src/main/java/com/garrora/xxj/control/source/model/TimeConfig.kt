/*
 * Returned by getTimeConfig: the list of TimeBean entries and a total count.
 */
package com.garrora.xxj.control.source.model

data class TimeConfig(
    val list: List<TimeBean>,
    val total: Int
)

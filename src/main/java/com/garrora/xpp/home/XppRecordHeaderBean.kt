/*
 * Serializable pair of a numeric time and a date string.
 */
package com.garrora.xpp.home

import java.io.Serializable

data class XppRecordHeaderBean(
    var time: Long,
    var date:String
):Serializable

/*
 * Serializable wrapper around a single count value.
 */
package com.garrora.xpp.home

import java.io.Serializable

data class XppRecordFunctionBean(
    //数量
    var count: Int
):Serializable

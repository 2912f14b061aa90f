/*
 * Serializable list of XppRecordBean entries with a has_more flag.
 */
package com.garrora.xpp.home

import java.io.Serializable

data class XppRecordBeanResponse(
    var has_more: Boolean,
    var list:List<XppRecordBean>
):Serializable

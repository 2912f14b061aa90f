/*
 * Serializable pair of a tal_id string and an integer biz_client.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class NoResponseRequestBean(
    val tal_id:String,
    val biz_client:Int
): Serializable

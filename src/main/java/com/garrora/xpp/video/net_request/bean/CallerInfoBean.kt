/*
 * Same fields as CalleeInfoBean, but for the calling side, which StartChatBean nests as
 * calling_info.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class CallerInfoBean(
    val tal_id: String,
    val biz_source: Long,
    val accid: String,
    val rtc_uid: Long,
    val rtc_token: String
) : Serializable

/*
 * Immutable, Serializable record of the called party's ids and RTC uid/token, nested as
 * called_info in StartChatBean.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class CalleeInfoBean(
    val tal_id: String,
    val biz_source: Long,
    val accid: String,
    val rtc_uid: Long,
    val rtc_token: String
) : Serializable

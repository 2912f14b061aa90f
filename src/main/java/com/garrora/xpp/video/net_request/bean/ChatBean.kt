/*
 * Serializable record of a room id with both parties' RTC uids and tokens, all held as strings,
 * plus an extend string that may be null.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class ChatBean(
    val room_id: String,
    val callerRtcUid: String,
    val callerRtcToken: String,
    val calleeRtcUid: String,
    val calleeRtcToken: String,
    val extend: String?
) : Serializable

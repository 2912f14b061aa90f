/*
 * Serializable group of a room id with caller and callee info, where only room_id can be
 * reassigned.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class StartChatBean(
    var room_id: String,
    val calling_info: CallerInfoBean,
    val called_info: CalleeInfoBean
):Serializable

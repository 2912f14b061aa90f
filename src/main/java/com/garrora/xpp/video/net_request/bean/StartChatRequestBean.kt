/*
 * Caller and callee tal_ids plus an Int called_biz_source, whereas the info beans use Long; unlike
 * the other beans, it is not Serializable.
 */
package com.garrora.xpp.video.net_request.bean

data class StartChatRequestBean(
    val calling_tal_id: String,
    val called_tal_id: String,
    val called_biz_source: Int
)

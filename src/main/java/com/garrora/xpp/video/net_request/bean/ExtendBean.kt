/*
 * Serializable holder for child name, child avatar and parent name, each of which may be null.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class ExtendBean(
    val child_name: String?,
    val child_avatar: String?,
    val parent_name: String?
) : Serializable

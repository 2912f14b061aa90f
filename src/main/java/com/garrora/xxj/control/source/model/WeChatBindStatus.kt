/*
 * Returned by getWeChatBindStatus, with is_friend held as a Boolean.
 */
package com.garrora.xxj.control.source.model

data class WeChatBindStatus(
    val is_friend: Boolean
)

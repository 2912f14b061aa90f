/*
 * Holds only the flag for whether the user has added the teacher.
 */
package com.garrora.xpp.control.source.model

data class WeChatBindStatus(
    val is_friend: Boolean // 用户是否已添加老师微信
)

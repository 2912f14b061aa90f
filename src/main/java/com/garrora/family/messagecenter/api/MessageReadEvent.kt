package com.garrora.family.messagecenter.api

/**
 *  desc: 标为已读事件
 */
data class MessageReadEvent(var messageId :Int)

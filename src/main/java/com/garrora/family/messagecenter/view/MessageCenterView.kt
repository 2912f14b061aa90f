/*
 * Callbacks for a message-center screen: list with status, one or all cleared, load failure.
 */
package com.garrora.family.messagecenter.view

import com.garrora.family.messagecenter.data.MessageCenterItemData

interface MessageCenterView {
    fun showMessageList(list: List<MessageCenterItemData>?, status: Int)
    fun clearMessageSuccess(data: MessageCenterItemData?)
    fun getMessageListFail()
    fun clearAllMessageSuccess()
}

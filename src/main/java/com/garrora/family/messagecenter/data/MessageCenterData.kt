/*
 * One page of items; the list may be null and total defaults to zero.
 */
package com.garrora.family.messagecenter.data

data class MessageCenterData(var notice_list: MutableList<MessageCenterItemData>?, var total : Int = 0)

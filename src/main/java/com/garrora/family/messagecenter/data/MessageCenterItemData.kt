/*
 * Describes one message-center entry with a default for every field, and turns its source-device
 * code into a display label.
 */
package com.garrora.family.messagecenter.data

/**
 *  desc: 消息中心信息
 */
data class MessageCenterItemData(
    var notice_msg_id: Int = 0,
    var msg_icon: String? = "",
    var msg_title: String? = "",
    var msg_content: String? = "",
    var created_at: Long = 0,
    var is_read: Int = 0,   //是否已读: 0 未读，1 已读
    var msg_type : Int = 0,
    var source_bu : Int = 0,  //1=》学习机 4=》学而思随身学习机  消息归属设备 0 未知
    var msg_click_action : Int = 0,
    var msg_click_url : String? = "",
){
    /**
     * Codes 1 and 4 get labels; any other code, such as 0, yields an empty string.
     */
    fun getDeviceType(): String {
        var deviceType = ""
        when (source_bu) {
            1 ->
                deviceType = "学习机"
            4 ->
                deviceType = "学而思随身学习机"
        }
        return deviceType
    }
}

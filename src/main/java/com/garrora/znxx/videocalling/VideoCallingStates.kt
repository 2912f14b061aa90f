package com.garrora.znxx.videocalling

/**
 * Declaration order fixes each value's ordinal. Add new states at the end if ordinals are stored
 * or sent.
 */
enum class VideoCallingStates {
    IDLE,
    PREPARED,
    ERROR,
    ACCEPT,             // 接听
    ACCEPT_SUCCESS,     // 接听成功
    REJECT,             // 挂断-失败
    REJECT_SUCCESS,     // 挂断-成功
    CALLING_60,         // 倒计时，一轮结束：60s
    CALLING_30,         // 倒计时，二轮结束：30s
    CALLING_10,         // 倒计时，三轮结束：10s
    REJECTING_60,       // 倒计时，呼叫60s
    CLOSE,              // 关闭(页面)
    JOIN,               // 创建房间成功
    CANCEL_INVITE,      // 取消邀请（主动）
    END,                // 单方结束通话
    CANCEL_SUCCESS,     // 取消（邀请）成功
    INVITE,             // invite邀请的两个条件，一个是接收到邀请
    OPPOSITE_CAMERA_FEEDBACK,   // 老师端RTC连接发生变化（摄像头状态反馈）
    NETWORK_FEEDBACK,           // RTC网络状态反馈
    OPPOSITE_BUSY,       // 学生正在其它页面通话
}

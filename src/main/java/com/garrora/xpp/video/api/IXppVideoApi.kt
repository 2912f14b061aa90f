/*
 * Declares the video-call entry points that other modules obtain through the Router: SDK setup and
 * teardown, starting or answering a call, and a flag telling whether device registration
 * succeeded.
 */
package com.garrora.xpp.video.api

import android.app.Activity
import android.content.Context

interface IXppVideoApi {
    /**
     * 初始化视频通话sdk
     */
    fun initVideoSDK(context: Context)

    /**
     * 开始通话
     */
    fun startChat(fragmentActivity: Activity, childIdNum: String, childDevice: Int)

    /**
     * 开始通话
     */
    fun startChatActivity(childIdNum: String, childDevice: Int)

    /**
     * 接听通话
     */
    fun acceptChat(fragmentActivity: Activity,childId:String, childName: String, childAvatar:String)

    /**
     * 清除视频通话相关资源
     */
    fun clearVideoResources()

    /**
     * 判断是否注册成功
     */
    val registState: Boolean
}

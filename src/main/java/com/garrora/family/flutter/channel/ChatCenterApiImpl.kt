/*
 * Carries out chat and phone actions that Flutter requests. Both launch intents from the activity
 * that AppManagerUtil.currentActivity() returns. Phone support is read from UserInfoManager and is
 * not checked here.
 */
package com.garrora.family.flutter.channel

import android.content.Intent
import android.net.Uri
import com.garrora.family.flutter.activity.FlutterVideoChatHelperActivity
import com.garrora.family.login.UserInfoManager
import com.garrora.service.flutter.ChatCenter
import com.garrora.tiku.utils.AppManagerUtil

class ChatCenterApiImpl : ChatCenter {
    override fun startChat() {
        AppManagerUtil.currentActivity().also {
            it.startActivity(Intent(it, FlutterVideoChatHelperActivity::class.java))
        }
    }

    override fun startPhoneCall(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. For
        // example, 12345 becomes tel:12345.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppManagerUtil.currentActivity().startActivity(intent)
    }

    override fun getDeviceIsSupportPhone(): Boolean {
        return UserInfoManager.getInstance().supportPhoneCall
    }
}

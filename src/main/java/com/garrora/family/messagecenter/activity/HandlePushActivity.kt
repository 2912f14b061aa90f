/*
 * Works as a pass-through screen: onCreate hands its launching intent to HandlePushManager and
 * finishes at once. The status bar is made transparent, with the icon mode set on.
 */
package com.garrora.family.messagecenter.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.garrora.app.activity.BaseActivity
import com.garrora.family.messagecenter.R
import com.garrora.family.messagecenter.manager.HandlePushManager
import com.garrora.log.KLog
import per.goweii.statusbarcompat.StatusBarCompat

class HandlePushActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.d("Push-> HandlePushActivity")
        HandlePushManager.handlePush(this, intent)
        // Finishing right after handling means the screen does not stay in the back stack behind
        // whatever the push opens.
        finish()
    }

    override fun setStatusBar() {
        StatusBarCompat.transparent(this)
        StatusBarCompat.setIconMode(this, true)
    }

    override fun getLayoutId(): Int = R.layout.activity_handle_push
}

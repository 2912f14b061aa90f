/*
 * Reads a title, content and notice id from the query parameters of the launching intent's URI and
 * shows them in a single-button alert popup whose callback finishes this activity. When a numeric
 * id was supplied, it also calls readMessage on the message center API obtained through Router,
 * passing the lazily built PushDialogPresenter.
 */
package com.garrora.family.messagecenter.activity

import android.os.Bundle
import com.github.fendarel.Router
import com.garrora.app.activity.BaseActivity
import com.garrora.family.messagecenter.R
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.family.messagecenter.presenter.PushDialogPresenter
import com.garrora.tiku.dialog.QZAlertPopView
import per.goweii.statusbarcompat.StatusBarCompat

class PushDialogActivity : BaseActivity() {
    private var msg_title: String? = ""
    private var msg_content: String? = ""
    /**
     * The value -1 means no usable id, and readMessage is skipped while the value stays -1.
     */
    private var id = -1
    override fun getLayoutId(): Int = R.layout.activity_handle_push

    /**
     * The presenter is only created if readMessage is actually called.
     */
    private val presenter by lazy { PushDialogPresenter() }

    override fun setStatusBar() {
        StatusBarCompat.transparent(this)
        StatusBarCompat.setIconMode(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!intent?.data?.getQueryParameter("msg_title").isNullOrBlank()) {
            msg_title = intent?.data?.getQueryParameter("msg_title")
        }
        if (!intent?.data?.getQueryParameter("msg_content").isNullOrBlank()) {
            msg_content = intent?.data?.getQueryParameter("msg_content") ?: ""
        }
        // A non-numeric id is ignored.
        if (!intent?.data?.getQueryParameter("notice_msg_id").isNullOrBlank()) {
            // For example, "42" becomes 42.
            id = intent?.data?.getQueryParameter("notice_msg_id")!!.toIntOrNull() ?: id
        }

        val pop = QZAlertPopView.newInstance {
            finish()
        }.setBtnContent("知道了")
        if (!msg_title.isNullOrBlank() && !msg_content.isNullOrBlank()) {
            pop.setTitleAndDes(msg_title, msg_content)
        } else {
            // Only one of title/content is present: show whichever is filled in as the title
            pop.setTitle(if (msg_title.isNullOrBlank()) msg_content else msg_title)
        }
        pop.show(supportFragmentManager)
        // The read request is sent right after the popup is shown, without waiting for the user to
        // tap the button.
        if (id != -1) {
            (Router.obtain(IMessageCenterApi::class.java)).readMessage(id, presenter)
        }
    }
}

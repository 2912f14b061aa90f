/*
 * Shows notification messages in a paged pull-to-refresh list, where the user can open one, delete
 * one or clear all. requestData asks MessageCenterPresenter for a page, and the presenter answers
 * through the MessageCenterView callbacks, which fill the refresh manager and update the clear-all
 * icon. A newly shown push, a new intent or the error-state retry each restart the refresh.
 * Opening a message sends a read request through IMessageCenterApi, and its MessageReadEvent comes
 * back to onMessageReadSuccess.
 */
package com.garrora.family.messagecenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.fendarel.Router
import com.github.fendarel.SchemeManager
import com.kennyc.view.MultiStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garrora.app.activity.BaseActivity
import com.garrora.family.messagecenter.R
import com.garrora.family.messagecenter.adapter.ITEM_CLICK
import com.garrora.family.messagecenter.adapter.ITEM_LONG_CLICK
import com.garrora.family.messagecenter.adapter.MessageCenterAdapter
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.family.messagecenter.api.MessageReadEvent
import com.garrora.family.messagecenter.api.const_.PAGE_SIZE
import com.garrora.family.messagecenter.data.MessageCenterItemData
import com.garrora.family.messagecenter.presenter.MessageCenterPresenter
import com.garrora.family.messagecenter.view.MessageCenterView
import com.garrora.service.push.OnReceivePushListener
import com.garrora.tiku.dialog.QZAlertPopView
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager
import com.garrora.tiku.rv.RecycleViewRefreshManager
import com.garrora.tiku.rv.RefreshViewWrapper
import com.garrora.tiku.state.MultiStateListControl
import com.garrora.tiku.utils.ToastUtils
import com.garrora.track.SensorsHelper
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageCenterActivity : BaseActivity(), RecycleViewRefreshManager.IRequestListener, MessageCenterView,
    OnReceivePushListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: findViews must run before initViews, which dereferences
        // viewContentList with !!. initViews must run before initListener, because the adapter
        // listener is skipped while adapter is still null.
        findViews()
        initViews()
        initListener()
        // The listener is registered here and removed in onDestroy, so push callbacks reach this
        // screen only while it is alive.
        Router.obtain(IMessageCenterApi::class.java).registerReceivePushListener(this)
        refreshManager?.onRefresh(true)
    }

    override fun isRegisterEventBus() = true

    private val presenter by lazy {
        MessageCenterPresenter()
    }

    override fun getLayoutId() = R.layout.activity_message_center

    private var refreshManager: RecycleViewRefreshManager? = null
    private var adapter: MessageCenterAdapter? = null
    private var ivClearAllMessage: ImageView? = null
    private var multiStateView: MultiStateView? = null
    private var viewRefreshContainer: SmartRefreshLayout? = null
    private var viewContentList: RecyclerView? = null
    /**
     * The refresh manager calls this with the page and size to load, because initViews passes this
     * activity to it as the request listener.
     */
    override fun requestData(page: Int, size: Int) {
        presenter.requestList(page, size)
    }

    /**
     * Each presenter callback updates the list first and then recomputes the clear-all icon, so
     * the icon always reflects the adapter's current contents.
     */
    override fun showMessageList(list: List<MessageCenterItemData>?, status: Int) {
        refreshManager?.backFillSuccessDataToList(list, status)
        setClearAllMessageStatus()
    }

    override fun getMessageListFail() {
        refreshManager?.backFillFailStatusToList()
        setClearAllMessageStatus()
    }

    override fun clearAllMessageSuccess() {
        adapter?.removeAll()
        ToastUtils.showCenterShort("清除成功")
        setClearAllMessageStatus()
    }

    override fun clearMessageSuccess(messageCenterData: MessageCenterItemData?) {
        adapter?.removeDataNotify(messageCenterData)
        ToastUtils.showCenterShort("清除成功")
        setClearAllMessageStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        Router.obtain(IMessageCenterApi::class.java).unRegisterReceivePushListener(this)
    }

    override fun onNotificationClickedResult(context: Context?, message: XGPushClickedResult?) {
    }

    /**
     * A newly displayed notification reloads the list so the new message appears.
     */
    override fun onNotificationShowedResult(context: Context?, notifiShowedResult: XGPushShowedResult?) {
        refreshManager?.onRefresh(true)
    }

    //push信息
    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
    }


    /**
     * The icon is hidden only when the adapter exists and reports empty. With a null adapter the
     * comparison is false, so the icon stays visible.
     */
    private fun setClearAllMessageStatus() {
        if (adapter?.isEmpty == true) {
            ivClearAllMessage?.visibility = View.GONE
        } else {
            ivClearAllMessage?.visibility = View.VISIBLE
        }
    }

    private fun findViews() {
        ivClearAllMessage = findViewById(R.id.iv_clear_message)
        viewRefreshContainer = findViewById(R.id.viewRefreshContainer)
        viewContentList = findViewById(R.id.viewContentList)
        multiStateView = findViewById(R.id.multiStateView)
    }

    private fun initViews() {
        SensorsHelper.onCommonEvent("home_Notification_show")
        val refreshLayout = RefreshViewWrapper(viewRefreshContainer)
        adapter = MessageCenterAdapter(this)
        viewContentList!!.layoutManager = LinearLayoutManager(this)
        viewContentList!!.adapter = adapter
        // This activity is passed in both as context and as IRequestListener, which is how
        // requestData gets called.
        refreshManager = RecycleViewBottomRefreshManager(this, viewContentList!!, refreshLayout, this, adapter!!)
        refreshManager?.let {
            // The retry Runnable given to the multi-state control restarts the refresh, for
            // example from an error or empty state.
            it.setListDataListener(MultiStateListControl(multiStateView, Runnable {
                refreshManager?.onRefresh(true)
            }))
        }
        refreshManager?.setPerPageSize(PAGE_SIZE)
        // The presenter is bound only after refreshManager and adapter are set, because the view
        // callbacks it triggers use both.
        bindPresenter(presenter, this)
    }

    private fun initListener() {
        ivClearAllMessage?.setOnClickListener {
            // Clearing runs only when the dialog callback reports event 1. The list is emptied
            // later, in clearAllMessageSuccess, rather than here.
            QZAlertPopView.newInstance { event ->
                if (event == 1) {
                    SensorsHelper.onCommonEvent("home_Notification_click",
                        mapOf("Button_content" to "清空")
                    )
                    presenter.clearAllMessage()
                }
            }.setBtnContent("取消", "确定")
                .setTitle("确定清除所有消息吗？")
                .show(supportFragmentManager)
        }
        adapter?.addActionListener { actionType, data ->
            when (actionType) {
                ITEM_CLICK -> {
                    val messageCenterItemData = data as MessageCenterItemData
                    // The read request goes out before navigation. When the server confirms,
                    // onMessageReadSuccess marks this row as read.
                    Router.obtain(IMessageCenterApi::class.java).readMessage(messageCenterItemData.notice_msg_id, presenter)
                    // Navigation happens only when the message has a click URL, and the title is
                    // passed along as dispatch data.
                    messageCenterItemData.msg_click_url?.let {
                        SchemeManager.dispatch(it, messageCenterItemData.msg_title)
                    }
                    SensorsHelper.onCommonEvent("home_Notification_click",
                        mapOf("Button_content" to "点击某条通知")
                    )
                }
                ITEM_LONG_CLICK -> {
                    // A long press deletes a single message after confirmation. The row is removed
                    // from the adapter in clearMessageSuccess.
                    QZAlertPopView.newInstance { event ->
                        if (event == 1) {
                            presenter.clearMessage(data as MessageCenterItemData)
                            SensorsHelper.onCommonEvent("home_Notification_click",
                                mapOf("Button_content" to "删除")
                            )
                        }
                    }.setBtnContent("取消", "确定")
                        .setTitle("确定清除此消息？")
                        .show(supportFragmentManager)
                }
                else -> {

                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reaching this instance reloads the list.
        refreshManager?.onRefresh(true)
    }

    /**
     * Runs on the main thread after a successful readMessage. It scans the adapter for the first
     * row whose notice_msg_id matches. For example, with messageId 7 and that id at index 3, row 3
     * gets is_read = 1 and only index 3 is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReadSuccess(event: MessageReadEvent) {
        adapter?.dataList?.forEachIndexed { index, data ->
            if (data is MessageCenterItemData && data.notice_msg_id == event.messageId) {
                data.is_read = 1
                adapter?.notifyItemChanged(index)
                // forEachIndexed is inline, so this return leaves the whole function and stops at
                // the first match.
                return
            }
        }
    }
}

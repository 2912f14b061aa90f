/*
 * Shows a paged, pull-to-refresh list of app requests for one device `sn`, filtered by `type`, and
 * lets the parent approve or refuse a request from a dialog. Paging works as in the installed
 * list: the refresh manager calls requestData, the presenter answers through showApplicationList
 * or getApplicationListFail, and the results go back to the manager. Tapping a request that is not
 * yet approved opens a two-button dialog that logs a tracking event and asks the presenter to set
 * the new audit status. When the audit succeeds, auditSuccess updates or removes the row in the
 * adapter. Reloads run on resume, on onSelect or update, and when a push is shown.
 */
package com.garrora.family.applicationmanager.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.fendarel.Router
import com.kennyc.view.MultiStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garrora.app.fragment.BaseFragment
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.adapter.ApplicationManagerNoInstallListAdapter
import com.garrora.family.applicationmanager.data.AuditInfo
import com.garrora.family.applicationmanager.presenter.ApplicationNoInstalledPresenter
import com.garrora.family.applicationmanager.view.ApplicationNoInstalledView
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.service.push.OnReceivePushListener
import com.garrora.tiku.dialog.QZAlertPopView
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager
import com.garrora.tiku.rv.RecycleViewRefreshManager
import com.garrora.tiku.rv.RefreshViewWrapper
import com.garrora.tiku.state.MultiStateListControl
import com.garrora.track.SensorsHelper
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

import java.util.HashMap

class ApplicationNoInstalledFragment() : BaseFragment(),
    ApplicationNoInstalledView,
    RecycleViewRefreshManager.IRequestListener,
    OnReceivePushListener,
    BaseApplicationFragment {

    private val presenter by lazy { ApplicationNoInstalledPresenter() }

    private var viewRefreshContainer: SmartRefreshLayout? = null
    private var viewContentList: RecyclerView? = null
    private var multiStateView: MultiStateView? = null
    private var adapter: ApplicationManagerNoInstallListAdapter? = null
    private var refreshManager: RecycleViewRefreshManager? = null

    /**
     * -1 means unset; reading it then calls finish() and returns -1. The value goes with every
     * list request and decides in auditSuccess whether an approved row stays.
     */
    var type = -1
        get() {
            if (field == -1) {
                finish()
                return -1
            }
            return field
        }

    /**
     * A blank sn makes the getter call finish() and return "".
     */
    override var sn: String = ""
        get() {
            if (field.isNotBlank()) {
                return field
            } else {
                finish()
                return ""
            }
        }

    /**
     * Both values go through the default setters; only the getters check them.
     */
    constructor(type: Int, sn: String) : this() {
        this.type = type
        this.sn = sn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for pushes until onDestroy unregisters the same instance.
        Router.obtain(IMessageCenterApi::class.java).registerReceivePushListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_application_manager
    }

    override fun initView(rootView: View?) {
        viewRefreshContainer = rootView?.findViewById(R.id.viewRefreshContainer)
        viewContentList = rootView?.findViewById(R.id.viewContentList)
        multiStateView = rootView?.findViewById(R.id.multiStateView)
        // Here the list listener and page size are also set inside the context block, so with a
        // null context none of the list setup happens.
        context?.let {
            adapter = ApplicationManagerNoInstallListAdapter(it)
            adapter?.addActionListener { _, data ->
                val auditInfo = data as? AuditInfo
                // 2 = approved, 3 = refused
                if (null != auditInfo && auditInfo.audit_status != 2) {
                    // The callback index follows the order of setBtnContent: 0 is the first button
                    // and sends status 3, 1 is the second and sends status 2.
                    QZAlertPopView.newInstance {
                        when (it) {
                            0 -> {
                                val map = HashMap<String, String>()
                                map["Button_content"] = "拒绝"
                                // The tracking event records which button was pressed and is sent
                                // even when no audit request follows.
                                SensorsHelper.onCommonEvent("home_Applicationmanagement_click", map)
                                // Refusing an item that is already refused sends no request.
                                // Approving always sends one, because already approved items never
                                // open this dialog.
                                if (auditInfo.audit_status != 3) {
                                    presenter.auditApplication(
                                        auditInfo,
                                        3
                                    )
                                }
                            }
                            1 -> {
                                val map = HashMap<String, String>()
                                map["Button_content"] = "同意"
                                SensorsHelper.onCommonEvent("home_Applicationmanagement_click", map)
                                presenter.auditApplication(
                                    auditInfo,
                                    2
                                )
                            }
                        }
                    }.setBtnContent("拒绝", "同意")
                        .setTitle("${auditInfo.child_name}申请使用${auditInfo.app_name}应用")
                        .show(fragmentManager)
                }
            }
            val wrapper = RefreshViewWrapper(viewRefreshContainer)
            viewContentList!!.layoutManager = LinearLayoutManager(it)
            viewContentList!!.adapter = adapter
            refreshManager = RecycleViewBottomRefreshManager(
                it,
                viewContentList!!,
                wrapper,
                this,
                adapter!!
            )
            refreshManager?.setListDataListener(
                MultiStateListControl(
                    multiStateView
                ) { refreshManager?.onRefresh(true) }
            )
            refreshManager?.setPerPageSize(20)
        }
        bindPresenter(presenter, this)
    }

    override fun requestData(page: Int, size: Int) {
        // type and sn go with every page request, and each is read through its finishing getter.
        presenter.requestList(page, size, type, sn)
    }

    override fun showApplicationList(list: List<AuditInfo>, status: Int) {
        refreshManager?.backFillSuccessDataToList(list, status)
    }

    override fun getApplicationListFail() {
        refreshManager?.backFillFailStatusToList()
    }

    /**
     * The local item's status is changed only after the server succeeds. Example: with type 1,
     * approving (2) updates the row in place and refusing (3) removes it; with type 0, either
     * result removes the row.
     */
    override fun auditSuccess(auditInfo: AuditInfo, auditStatus: Int) {
        auditInfo.audit_status = auditStatus
        if (type == 1) {
            if (auditStatus == 3) {
                adapter?.removeDataNotify(auditInfo)
            } else {
                adapter?.updateDataNotify(auditInfo)
            }
        } else {
            adapter?.removeDataNotify(auditInfo)
        }
    }

    /**
     * On failure the item keeps its old audit_status and the adapter is left unchanged.
     */
    override fun auditFail(auditInfo: AuditInfo) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes.
        refreshManager?.onRefresh(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        val router = Router.obtain(IMessageCenterApi::class.java)
        // Pairs with the registration in onCreate.
        router.unRegisterReceivePushListener(this)
    }

    override fun onNotificationShowedResult(
        context: Context?,
        notifiShowedResult: XGPushShowedResult?
    ) {
        // Reload the list whenever a push notification is shown
        refreshManager?.onRefresh(true)
    }

    override fun onNotificationClickedResult(
        context: Context?,
        message: XGPushClickedResult?
    ) {
    }

    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
    }

    override fun onSelect() {
        // Same full reload as update and a shown push.
        refreshManager?.onRefresh(true)
    }

    override fun update() {
        refreshManager?.onRefresh(true)
    }
}

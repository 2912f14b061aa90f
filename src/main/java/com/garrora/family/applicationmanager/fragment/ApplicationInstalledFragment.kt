/*
 * Shows a paged, pull-to-refresh list of installed apps for one device serial `sn` and opens a
 * per-app settings screen when a row is tapped. initView wires the adapter, a bottom-loading
 * refresh manager and a multi-state view. The manager asks for pages through requestData, which
 * goes to the presenter, and the presenter answers through showApplicationList or
 * getApplicationListFail, which hand the result back to the manager. A full reload runs on resume,
 * on onSelect or update, and when a push is shown. The push listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.garrora.family.applicationmanager.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.fendarel.Router
import com.kennyc.view.MultiStateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.garrora.app.fragment.BaseFragment
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.activity.ApplicationSettingActivity
import com.garrora.family.applicationmanager.adapter.ApplicationManagerInstallListAdapter
import com.garrora.family.applicationmanager.data.AppInfo
import com.garrora.family.applicationmanager.presenter.ApplicationInstalledPresenter
import com.garrora.family.applicationmanager.view.ApplicationInstalledView
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.service.push.OnReceivePushListener
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager
import com.garrora.tiku.rv.RecycleViewRefreshManager
import com.garrora.tiku.rv.RefreshViewWrapper
import com.garrora.tiku.state.MultiStateListControl
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

class ApplicationInstalledFragment() : BaseFragment(),
    ApplicationInstalledView,
    RecycleViewRefreshManager.IRequestListener,
    OnReceivePushListener,
    BaseApplicationFragment {

    /**
     * Built on first use, which is the bindPresenter call at the end of initView.
     */
    private val presenter by lazy { ApplicationInstalledPresenter() }

    private var viewRefreshContainer: SmartRefreshLayout? = null
    private var viewContentList: RecyclerView? = null
    private var multiStateView: MultiStateView? = null
    private var adapter: ApplicationManagerInstallListAdapter? = null
    private var refreshManager: RecycleViewRefreshManager? = null

    /**
     * Reading a blank sn calls finish() and yields "", so requests and row taps all go through
     * this check; with the no-arg constructor sn stays blank until something assigns it.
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
     * Sets sn through the property, whose setter is the default one, so only reads are guarded.
     */
    constructor(sn: String) : this() {
        this.sn = sn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val router = Router.obtain(IMessageCenterApi::class.java)
        // Keeps this fragment registered with the message center from creation until the matching
        // unregister in onDestroy.
        router.registerReceivePushListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_application_manager
    }

    override fun initView(rootView: View?) {
        viewRefreshContainer = rootView?.findViewById(R.id.viewRefreshContainer)
        viewContentList = rootView?.findViewById(R.id.viewContentList)
        multiStateView = rootView?.findViewById(R.id.multiStateView)
        // Everything here needs a non-null context; if it is null, adapter and refreshManager stay
        // null and the later ?. calls below do nothing.
        context?.let {
            adapter = ApplicationManagerInstallListAdapter(it)
            adapter?.addActionListener { _, data ->
                val appInfo = data as AppInfo
                val intent = Intent(context, ApplicationSettingActivity::class.java)
                // Sends the device sn (read through the guarding getter) and the tapped app's
                // package, name, function switch and daily maximum duration as extras.
                intent.putExtra("sn", sn)
                intent.putExtra("pkgName", appInfo.pkg_name)
                intent.putExtra("appName", appInfo.app_name)
                intent.putExtra("usePermission", appInfo.app_func_switch)
                intent.putExtra("limitUseTime", appInfo.app_daily_used_duration_max)
                startActivity(intent)
            }
            val wrapper = RefreshViewWrapper(viewRefreshContainer)
            viewContentList!!.layoutManager = LinearLayoutManager(it)
            viewContentList!!.adapter = adapter
            // This fragment is passed as the request listener and the adapter as the list to fill,
            // so page loads come back through requestData.
            refreshManager = RecycleViewBottomRefreshManager(
                it,
                viewContentList!!,
                wrapper,
                this,
                adapter!!
            )
        }
        // MultiStateListControl drives multiStateView from list results, and its retry action
        // forces a full refresh.
        refreshManager?.setListDataListener(
            MultiStateListControl(
                multiStateView
            ) { refreshManager?.onRefresh(true) }
        )
        // Twenty items per page for the manager's paged requests.
        refreshManager?.setPerPageSize(20)
        bindPresenter(presenter, this)
    }

    override fun showApplicationList(list: List<AppInfo>, status: Int) {
        // The page and its status go to the manager unchanged.
        refreshManager?.backFillSuccessDataToList(list, status)
    }

    override fun getApplicationListFail() {
        refreshManager?.backFillFailStatusToList()
    }

    /**
     * The page and size come from the refresh manager, and sn selects the device; a blank sn makes
     * the getter call finish() first.
     */
    override fun requestData(page: Int, size: Int) {
        presenter.requestList(page, size, sn)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from scratch every time the fragment resumes, including on return from the
        // settings screen opened by a row tap.
        refreshManager?.onRefresh(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        val router = Router.obtain(IMessageCenterApi::class.java)
        // Removes the listener added in onCreate so the message center no longer holds this
        // fragment.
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

    /**
     * onSelect and update both force a full reload, so a holder using BaseApplicationFragment only
     * needs these two calls.
     */
    override fun onSelect() {
        refreshManager?.onRefresh(true)
    }

    override fun update() {
        refreshManager?.onRefresh(true)

    }
}

/*
 * Shows three application-management pages in a ViewPager, with the tab strip and the pager kept
 * in step through each other's listeners. initData reads page, sn and notice_msg_id from the
 * launch URI, and sn can also come from the extra. Both onCreate and onNewIntent run initData and
 * then mark the notice message read when an id was given. The sn reaches
 * ApplicationManagerFragmentAdapter on creation and again through setSn on a new intent.
 */
package com.garrora.family.applicationmanager.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.fendarel.Router
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.app.activity.BaseActivity
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.adapter.ApplicationManagerFragmentAdapter
import com.garrora.family.applicationmanager.presenter.ApplicationManagerPresenter
import com.garrora.family.applicationmanager.view.ApplicationManagerView
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.track.SensorsHelper
import per.goweii.statusbarcompat.StatusBarCompat

class ApplicationManagerActivity : BaseActivity(), TabLayout.OnTabSelectedListener, ApplicationManagerView {

    private var tabLayout: TabLayout? = null
    private var viewpager: ViewPager? = null
    private var pageAdapter: PagerAdapter? = null
    private var page = 0

    /**
     * The labels are in page order, so indexes 0 to 2 match the page values listed above onCreate.
     */
    private val tabList = arrayListOf("已安装", "待审核", "审核未过")

    private var sn: String = ""
    /**
     * A value of -1 means no notice message id was passed, and readMessage is then skipped.
     */
    private var id = -1
    private val presenter: ApplicationManagerPresenter by lazy {
        ApplicationManagerPresenter()
    }

    /**
     * 页面路由调起：
     * page:
     * 0: 已安装
     * 1: 待审核
     * 2: 审核未过
     * sn字段，当原生调起时需要传递；正常流程下不需要传递
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initViews, because the adapter needs sn and the pager starts at
        // page.
        initData(intent)
        findViews()
        initViews()
        bindPresenter(presenter, this)
        if (id != -1) {
            // This runs after bindPresenter, so the presenter passed as the callback is already
            // attached to this view.
            Router.obtain(IMessageCenterApi::class.java).readMessage(id, presenter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_application_manager
    }

    override fun setStatusBar() {
        StatusBarCompat.setColor(window, resources.getColor(R.color.c_F7F8FC))
        StatusBarCompat.setIconMode(this, true)
    }

    private fun initData(intent: Intent?) {
        // Fields are only overwritten, never reset, so a parameter missing from a later intent
        // keeps its earlier value.
        if (intent == null) return
        if (intent.data?.getQueryParameter("page").isNullOrBlank().not()) {
            // The blank check guarantees the value is non-null. A non-numeric value such as "abc"
            // gives null and keeps the current page, while "2" sets page to 2.
            page = intent.data?.getQueryParameter("page")!!.toIntOrNull() ?: page
        }

        if (intent.data?.getQueryParameter("sn").isNullOrBlank().not()) {
            sn = intent.data?.getQueryParameter("sn") ?: ""
        } else if (intent.hasExtra("sn")) {
            sn = intent.getStringExtra("sn") ?: ""
        }
        if (intent.data?.getQueryParameter("notice_msg_id").isNullOrBlank().not()) {
            id = intent.data?.getQueryParameter("notice_msg_id")!!.toIntOrNull() ?: id
        }
    }

    private fun findViews() {
        tabLayout = findViewById(R.id.table_layout)
        viewpager = findViewById(R.id.viewpager)
    }

    private fun initViews() {
        tabLayout?.removeAllTabs()
        for (tab in tabList) {
            tabLayout!!.addTab(tabLayout!!.newTab().setText(tab))
        }
        SensorsHelper.onCommonEvent("home_Applicationmanagement_show")
        tabLayout?.addOnTabSelectedListener(this)
        pageAdapter = ApplicationManagerFragmentAdapter(supportFragmentManager, sn)
        viewpager?.adapter = pageAdapter
        pageAdapter?.notifyDataSetChanged()
        // A limit of 3 with three pages keeps every page alive.
        viewpager?.offscreenPageLimit = 3
        viewpager?.currentItem = page
        // An out-of-range page, such as 5, gives a null tab, so no tab is selected.
        tabLayout?.getTabAt(page)?.select()

        viewpager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Setting the page or tab that is already current does not fire onPageSelected or
                // onTabSelected again, so the two listeners do not loop.
                tabLayout?.getTabAt(position)?.select()
                (pageAdapter as ApplicationManagerFragmentAdapter).onPageSelect(position)
            }
        })
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab moves the pager to page 0.
        viewpager?.currentItem = tab?.position ?: 0
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData(intent)
        if (id != -1) {
            Router.obtain(IMessageCenterApi::class.java).readMessage(id, presenter)
        }
        viewpager?.currentItem = page
        (pageAdapter as? ApplicationManagerFragmentAdapter)?.setSn(sn)
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}

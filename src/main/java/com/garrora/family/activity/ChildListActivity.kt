/*
 * Shows the logged-in user's children in a list and opens CreateChildActivity to edit a tapped
 * child or to add a new one. The device extras given to openPage are not used here; they are only
 * passed on to CreateChildActivity. ChildListPresenter loads the list and hands it back through
 * showChildList, which fills ChildListAdapter.
 */
package com.garrora.family.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.UserInfo
import com.garrora.app.activity.BaseActivity
import com.garrora.family.adapter.ChildListAdapter
import com.garrora.family.adapter.ITEM_CLICK
import com.garrora.family.create.CreateChildActivity
import com.garrora.family.presenter.ChildListPresenter
import com.garrora.family.record.R
import com.garrora.family.view.ChildListView
import com.garrora.log.KLog

class ChildListActivity : BaseActivity(),ChildListView {
    //初始化presenter
    private val presenter:ChildListPresenter by lazy {
        ChildListPresenter()
    }

    private var viewContentList: RecyclerView? = null

    private var adapter: ChildListAdapter? = null

    private var viewAddChild: TextView? = null

    companion object {
        /**
         * The extra keys written here must match the ones read back in initViews and
         * openCreateChild.
         */
        fun openPage(context: Context, scanKey: String?, deviceType: Int, sn: String?, isScanBind: Boolean) {
            val intent = Intent(context, ChildListActivity::class.java)
            intent.putExtra("scan_key", scanKey)
            intent.putExtra("device_type", deviceType)
            intent.putExtra("device_sn", sn)
            intent.putExtra("isScanBind", isScanBind)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_child_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViews()
        // Views and the adapter are set up before the presenter is bound and asked for data, so a
        // list that arrives in showChildList finds the adapter already created.
        initViews()
        //绑定presenter
        bindPresenter(presenter, this)
        presenter.getChildList()
        KLog.d("微信绑定界面 btnAlreadyAdd")

    }

    private fun findViews() {
        viewContentList = findViewById(R.id.rl_childs)
        viewAddChild = findViewById(R.id.viewAddChild)
        // Hides the add button once the user has five or more children: 5 gives GONE and 4 gives
        // VISIBLE. The count is read only here, when the activity is created.
        viewAddChild?.setVisibility(if (Router.obtain(ILoginApi::class.java).getUserInfo().getChildSize() >= 5) View.GONE else View.VISIBLE)
        viewAddChild?.setOnClickListener { openCreateChild() }
    }

    private fun initViews() {
        adapter = ChildListAdapter(this)
        viewContentList!!.layoutManager = LinearLayoutManager(this)
        viewContentList!!.setAdapter(adapter)
        adapter?.addActionListener{action: Int, data:Any? ->
            when (action) {
                ITEM_CLICK -> {
                    KLog.d("打开修改孩子信息")
                    // The cast needs the holder to pass a non-null UserInfo. Missing extras fall
                    // back to device type 0 and isScanBind true.
                    CreateChildActivity.openPage(this,data as UserInfo,intent.getStringExtra("scan_key"), intent.getIntExtra("device_type", 0), intent.getStringExtra("device_sn"), intent.getBooleanExtra("isScanBind",true))
                }
            }
        }
    }

    override fun showChildList(list: List<UserInfo>) {
        adapter?.setDataListNotify(list)
    }

    fun openCreateChild() {
        // Passing null instead of a UserInfo is what separates adding a child from the edit path
        // in initViews.
        CreateChildActivity.openPage(this,null,getIntent().getStringExtra("scan_key"), getIntent().getIntExtra("device_type", 0), getIntent().getStringExtra("device_sn"), getIntent().getBooleanExtra("isScanBind",true))

        KLog.d("打开创建孩子")
    }
}

/*
 * Hosts the time-control screens by supplying the shared view model and the binding to its base
 * class. In initView it registers itself with NaviController and routes the fragment container
 * through the time_control_router graph, starting at timeListFragment. onDestroy unregisters it,
 * so the registration lasts as long as the activity.
 */
package com.garrora.xpp.control.time

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.ActivityTimeControlBinding
import com.garrora.xpp.control.controller.NaviController
import com.garrora.xpp.control.source.viewmodel.TimeControlVM

class TimeControlActivity : XppBaseActivity<TimeControlVM, ActivityTimeControlBinding>() {

    override fun initView() {
        val controller = NaviController.registerRouter(this)
        controller.registerByRouterMap(
            supportFragmentManager,
            R.id.fragmentContainerView,
            R.id.timeListFragment,
            R.navigation.time_control_router
        )
    }

    override fun createViewModel(): TimeControlVM {
        // Activity-scoped, so fragments that use activityViewModels receive this same instance.
        return viewModels<TimeControlVM>().value
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityTimeControlBinding {
        return ActivityTimeControlBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        NaviController.unregisterRouter(this)
    }
}

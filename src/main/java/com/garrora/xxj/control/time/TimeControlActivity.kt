/*
 * Hosts the time-control screens: it creates the shared TimeControlVM and view binding, and
 * registers itself with NaviController so the fragment container follows the time control
 * navigation graph, starting at the time list fragment. It records a show event once data is
 * initialized. The router registration in initView and the unregistration in onDestroy must stay
 * paired.
 */
package com.garrora.xxj.control.time

import android.view.LayoutInflater
import androidx.activity.viewModels
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.ActivityTimeControlXxjBinding
import com.garrora.track.SensorsHelper
import com.garrora.xxj.control.base.XppBaseActivity
import com.garrora.xxj.control.controller.NaviController
import com.garrora.xxj.control.source.viewmodel.TimeControlVM

class TimeControlActivity : XppBaseActivity<TimeControlVM, ActivityTimeControlXxjBinding>() {

    override fun initView() {

        // Binds this activity's fragment manager and container to the navigation graph, with
        // timeListFragment as the first screen shown.
        val builder = NaviController.registerRouter(this)
        builder.registerByRouterMap(
            supportFragmentManager,
            R.id.fragmentContainerView,
            R.id.timeListFragment,
            R.navigation.time_control_router_xxj
        )
    }


    override fun createViewModel(): TimeControlVM {
        // Activity-scoped, so TimeUpdateFragment gets this same instance through
        // activityViewModels and sees the list and selection set on the list screen.
        val viewModel: TimeControlVM by viewModels()
        return viewModel
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityTimeControlXxjBinding {
        return ActivityTimeControlXxjBinding.inflate(layoutInflater)
    }


    override fun initData() {
        super.initData()
        SensorsHelper.onCommonEvent("home_screenuse_show")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registerRouter call made in initView.
        NaviController.unregisterRouter(this)
    }
}

/*
 * Binds the plan section header. Its only behavior is a click listener, set once in init, that
 * opens the pad_plan_calendar Flutter page and then logs home_date_click. initData leaves the view
 * unchanged for any PlanHeaderBean.
 */
package com.garrora.xxj.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrora.kit.flutter.FlutterManager
import com.garrora.tiku.rv.BaseRVBindHolder
import com.garrora.track.SensorsHelper
import com.garrora.xxj.home.enter.PlanHeaderBean
import com.garrora.xxk.home.databinding.PadHomeItemPlanHeaderBinding

class PlanHeaderHolder(context: Context, root:ViewGroup) : BaseRVBindHolder<PlanHeaderBean,PadHomeItemPlanHeaderBinding>(context, PadHomeItemPlanHeaderBinding.inflate(LayoutInflater.from(context),root,false)) {
    init{
        binding.viewPlanCalendar.setOnClickListener {
            FlutterManager.openFlutterPage("pad_plan_calendar") //切换flutter
            SensorsHelper.onCommonEvent("home_date_click") //埋点
        }
    }

    override fun initData(data: PlanHeaderBean) {

    }
}

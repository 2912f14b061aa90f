/*
 * Binds a home-list row of four shortcut entries. Click listeners are set once in init, so a
 * recycled view keeps them without rebinding. Each listener sends an xxj_home_click tracking event
 * whose type label names the entry, then opens a Flutter page or a screen from a Router-obtained
 * API. The "all plans" entry opens its page before tracking; the others track first. initData
 * leaves the view untouched, so the row looks the same for any FunctionBean.
 */
package com.garrora.xxj.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.family.applicationmanager.api.IApplicationManagerApi
import com.garrora.kit.flutter.FlutterManager
import com.garrora.tiku.rv.BaseRVBindHolder
import com.garrora.track.SensorsHelper
import com.garrora.xxj.control.api.IXxjControlApi
import com.garrora.xxj.home.enter.FunctionBean
import com.garrora.xxk.home.databinding.PadHomeItemFunctionBinding
import java.util.HashMap

class FunctionHolder(context: Context, root:ViewGroup) : BaseRVBindHolder<FunctionBean,PadHomeItemFunctionBinding>(context, PadHomeItemFunctionBinding.inflate(LayoutInflater.from(context),root,false)) {
    init {
        binding.viewAllPlan.setOnClickListener {
            FlutterManager.openFlutterPage("pad_all_calendar")
            val p = HashMap<String, Any>()
            p.put("type","全部计划")
            SensorsHelper.onCommonEvent("xxj_home_click",p)
        }
        binding.viewAppControl.setOnClickListener {
            val p = HashMap<String, Any>()
            p.put("type","应用管理")
            SensorsHelper.onCommonEvent("xxj_home_click",p)
            // The application manager gets the holder context and the deviceSn read from the login
            // API at click time.
            Router.obtain(IApplicationManagerApi::class.java).openApplicationManager(mContext, Router.obtain(
                ILoginApi::class.java).deviceSn)
        }
        binding.viewTimeControl.setOnClickListener {
            val p = HashMap<String, Any>()
            p.put("type","时间约定")
            SensorsHelper.onCommonEvent("xxj_home_click",p)
            Router.obtain(IXxjControlApi::class.java).openTimeControl(mContext)
        }
        binding.viewFunctionControl.setOnClickListener {
            val p = HashMap<String, Any>()
            p.put("type","功能管控")
            SensorsHelper.onCommonEvent("xxj_home_click",p)
            FlutterManager.openFlutterPage("common_function_control")
        }
    }

    override fun initData(data: FunctionBean) {

    }
}

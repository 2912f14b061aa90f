/*
 * Renders one plan row from a PlanBean and fills texts and visibility in initData. Tapping the
 * name or the whole row opens the detail page. The click handler reads the holder's data property,
 * not the initData argument.
 */
package com.garrora.xxj.home.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.fendarel.Router
import com.garrora.family.home.api.IHomeApi
import com.garrora.tiku.rv.BaseRVBindHolder
import com.garrora.tiku.utils.TimeUtil
import com.garrora.xxj.home.enter.PlanBean
import com.garrora.xxk.home.databinding.PadHomeItemPlanBinding

class PlanHolder (context: Context, root:ViewGroup) : BaseRVBindHolder<PlanBean,PadHomeItemPlanBinding>(context, PadHomeItemPlanBinding.inflate(LayoutInflater.from(context),root,false)) {

    init {
        binding.viewPlanName.setOnClickListener {
            openDetail()
        }
        binding.root.setOnClickListener {
            openDetail()
        }
    }

    private fun openDetail(){
        // Nothing happens when detail_url is null or empty. Otherwise "&&source=1" is appended to
        // it and it opens in a web view titled 计划详情.
        if(!TextUtils.isEmpty(data!!.detail_url)) {
            Router.obtain(IHomeApi::class.java).openWebView(mContext,data!!.detail_url +"&&source=1","计划详情")
        }
    }

    override fun initData(data: PlanBean) {
        binding.viewPlanName.text = data.subtitle
        // Without a subtitle, viewBackImageDes takes the back image's place. In both cases the
        // image appears only when detail_url is non-empty.
        if(TextUtils.isEmpty(data.subtitle)){
            binding.viewPlanName.visibility = View.GONE
            binding.viewBackImage.visibility = View.GONE
            binding.viewBackImageDes.visibility = if(TextUtils.isEmpty(data.detail_url)) View.GONE else View.VISIBLE
        }else{
            binding.viewPlanName.visibility = View.VISIBLE
            binding.viewBackImage.visibility = if(TextUtils.isEmpty(data.detail_url)) View.GONE else View.VISIBLE
            binding.viewBackImageDes.visibility = View.GONE
        }
        binding.viewPlanDes.text = data.title
        binding.viewPlanDes.visibility = if(TextUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
        // Only a duration of exactly 0 hides the label. The text on the next line is set either
        // way.
        binding.viewPlanTime.visibility = if(data.learn_duration == 0L) View.GONE else View.VISIBLE
        binding.viewPlanTime.text = "学习时长 · " + TimeUtil.getMS2(data.learn_duration)
        binding.viewProgress.text = "进度 " + data.schedule_process.toInt() + "%"
        // period_type 1 hides the cycle label. Otherwise it shows the days since start_time over
        // the start-to-end span. The current time is divided by 1000 to match start_time's units.
        binding.viewPlanCircle.visibility = if(data.period_type == 1) View.GONE else View.VISIBLE
        binding.viewPlanCircle.text = "周期" + TimeUtil.getDiffDay(System.currentTimeMillis()/1000,data.start_time) + "/" + TimeUtil.getDiffDay(data.start_time,data.end_time)
    }
}

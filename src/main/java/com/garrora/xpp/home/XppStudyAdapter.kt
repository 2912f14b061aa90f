/*
 * Shows a study home list in a RecyclerView that mixes a daily header, study records, a banner, a
 * function panel and a bind card. getItemViewType maps each item's class to a fixed view type
 * number, and myOnCreateViewHolder turns that number back into the matching holder, whose initData
 * fills its binding from the item. Record items and any unmatched type share the content holder.
 * updateFunction pushes a new missed-call count into the existing function item without rebuilding
 * the list.
 */
package com.garrora.xpp.home

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.family.xpp.home.R
import com.garrora.family.xpp.home.databinding.XppHomeFunctionBinding
import com.garrora.family.xpp.home.databinding.XppHomeRecordHeaderBinding
import com.garrora.family.xpp.home.databinding.XppHomeRecordItemBinding
import com.garrora.family.xpp.home.databinding.XppHomeRvBannerBinding
import com.garrora.family.xpp.home.databinding.XppHomeWxBindBinding
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.kit.flutter.FlutterManager
import com.garrora.log.KLog
import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVBindHolder
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.rv.FooterHolder
import com.garrora.tiku.rv.FooterStatusBean
import com.garrora.track.SensorsHelper
import com.garrora.xpp.control.api.IXppControlApi
import java.text.SimpleDateFormat
import java.util.HashMap

internal class XppStudyAdapter(context: Context) : BaseRVAdapter(context) {
    override fun myOnCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRVHolder<*>? {
        val baseRVHolder: BaseRVHolder<*>
        // Type 101 and anything returned by super fall to the else branch, so the numbers here
        // must stay in step with getItemViewType.
        baseRVHolder = when (viewType) {
            100 -> XppStudyHeaderHolder(mContext)
            102 -> XppStudyBannerHolder(mContext)
            103 -> XppFunctionHolder(mContext)
            104 -> XppWxBindHolder(mContext)
            else -> XppStudyContentHolder(mContext)
        }
        return baseRVHolder
    }

    /**
     * Checks the item's class and returns the view type number that myOnCreateViewHolder expects
     * for that class.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getData(position) is XppRecordHeaderBean -> {
                100
            }
            getData(position) is XppRecordBean -> {
                101
            }
            getData(position) is XppBannerBean -> {
                102
            }
            getData(position) is XppRecordFunctionBean -> {
                103
            }
            getData(position) is IsOpenWxBean -> {
                104
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Supplies layouts for the empty and no-more footer states; initData is left empty because
     * those layouts need no data.
     */
    override fun createFooterHolder(context: Context, parent: ViewGroup): FooterHolder {
        val footerHolder: FooterHolder = object : FooterHolder(context, parent) {
            override fun getLayoutIdEmpty(): Int {
                return R.layout.xpp_footer_empty
            }

            override fun getLayoutIdNoMore(): Int {
                return R.layout.xpp_footer_no_more
            }

            override fun initData(data: FooterStatusBean) {}
        }
        return footerHolder
    }

    /**
     * Walks dataList with its own index and updates the first function item whose count differs,
     * so only that one row is redrawn.
     */
    fun updateFunction(bean: XppRecordFunctionBean) {
        val dataList = dataList
        var i = 0
        for (o in dataList) {
            if (o is XppRecordFunctionBean) {
                // An item whose count already matches is skipped, and the loop goes on to any
                // later function item.
                if (o.count != bean.count) {
                    o.count = bean.count
                    // The index is the item's position in dataList, which is the position handed
                    // to notifyItemChanged.
                    notifyItemChanged(i)
                    break
                }
            }
            i++
        }
    }

    internal class XppStudyHeaderHolder(context: Context) :
        BaseRVBindHolder<XppRecordHeaderBean?, XppHomeRecordHeaderBinding?>(
            context,
            XppHomeRecordHeaderBinding.inflate(LayoutInflater.from(context))
        ) {
        override fun initData(data: XppRecordHeaderBean?) {
            // A null header item throws here, so callers must never place null where a header is
            // expected.
            data!!
            binding?.titleHeaderDate?.text = data.date
            var hourStr: String
            var minStr: String
            var hh = " 分钟 "
            var mm = " 秒"
            // At 3600 seconds or less the first number is minutes and the second is seconds, e.g.
            // 125 gives "2" and "5"; 3600 itself gives "60" and "0".
            if (data.time <= 3600) {
                hourStr = (data.time / 60).toString()
                minStr = (data.time - data.time / 60 * 60).toString()
            } else {
                // Above 3600 seconds the first number is hours and the second is the remaining
                // whole minutes, e.g. 3725 gives "1" and "2", and leftover seconds are dropped.
                hourStr = (data.time / 60 / 60).toString()
                minStr = ((data.time - hourStr.toLong() * 60 * 60) / 60).toString()
                hh = " 小时 "
                mm = " 分钟"
            }
            val spannableStringBuilder = SpannableString("学习时长 $hourStr$hh$minStr$mm")
            // Span offsets come from the prefix length (5) plus the piece lengths; for 125 the
            // text is "学习时长 2 分钟 5 秒", so the spans cover [5,6) and [10,11).
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(mContext.getColor(R.color.app_000000_85)),
                "学习时长 ".length,
                "学习时长 ".length + hourStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(mContext.getColor(R.color.app_000000_85)),
                "学习时长 ".length + hourStr.length + hh.length,
                "学习时长 ".length + hourStr.length + hh.length + minStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Enlarges the same two number ranges to 16dp, because the second argument marks the
            // size as dip.
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(16, true),
                "学习时长 ".length,
                "学习时长 ".length + hourStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(16, true),
                "学习时长 ".length + hourStr.length + hh.length,
                "学习时长 ".length + hourStr.length + hh.length + minStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.titleHeaderStudyTime?.text = spannableStringBuilder
        }

    }

    internal class XppStudyContentHolder(context: Context) :
        BaseRVBindHolder<XppRecordBean?, XppHomeRecordItemBinding?>(
            context,
            XppHomeRecordItemBinding.inflate(LayoutInflater.from(context))
        ) {
        override fun initData(data: XppRecordBean?) {
            // Joins show_name with a middle dot between entries, e.g. ["a","b"] becomes "a·b"; an
            // empty list leaves the description hidden.
            val sb = StringBuffer()
            var index = 0
            for (s in data!!.show_name) {
                if (index != 0) {
                    sb.append("·")
                }
                sb.append(s)
                index++
            }
            binding?.viewBookDes?.visibility =
                if (TextUtils.isEmpty(sb)) View.GONE else View.VISIBLE
            // Only an exactly empty resoure_url hides the image view.
            binding?.viewImage?.visibility = if (data.resoure_url == "") View.GONE else View.VISIBLE
            binding?.viewBookDes?.text = sb.toString()
            // learn_time is treated as seconds and multiplied by 1000 to get the milliseconds
            // SimpleDateFormat expects.
            binding?.viewStudyTime?.text = format.format(data.learn_time * 1000)
            binding?.viewBookTitle?.text = data.source_name
            binding?.viewBookStudyLength?.text =
                if (data.study_duration > 0) "${data.learn_type_name}·${getTime(data.study_duration)}" else ""
            ImageLoadUtil.loadRoundedImage(mContext, binding?.viewBookIcon, data.icon, 2)
            ImageLoadUtil.loadRoundedImage(
                mContext, binding?.viewImage, data.resoure_url, 12
            )
        }

    }

    internal class XppStudyBannerHolder(context: Context) :
        BaseRVBindHolder<XppBannerBean?, XppHomeRvBannerBinding?>(
            context,
            XppHomeRvBannerBinding.inflate(LayoutInflater.from(context))
        ) {
        override fun initData(data: XppBannerBean?) {
            binding?.viewXppBanner?.setAutoTurningTime(3000)
            // A new BannerAdapter is built on every bind, and it receives a null banner list when
            // data is null.
            binding?.viewXppBanner?.setAdapter(BannerAdapter(mContext, data?.banner))
        }

    }

    internal class XppFunctionHolder(context: Context) :
        BaseRVBindHolder<XppRecordFunctionBean?, XppHomeFunctionBinding?>(
            context,
            XppHomeFunctionBinding.inflate(LayoutInflater.from(context))
        ) {
        /**
         * Click listeners are attached once, when the holder is created, not on each bind.
         */
        init {
            binding?.viewTimeManager?.setOnClickListener {
                Router.obtain(IXppControlApi::class.java).openTimeControl(mContext)
                val map = HashMap<String, String>()
                map["type"] = "时间管控"
                SensorsHelper.onCommonEvent("XPPhome_Click", map)
                KLog.d("home", "type = time")
            }
            binding?.viewAppManager?.setOnClickListener {
                FlutterManager.openFlutterPage("common_function_control")
                val map = HashMap<String, String>()
                map["type"] = "功能管控"
                SensorsHelper.onCommonEvent("XPPhome_Click", map)
                KLog.d("home", "type = 功能")
            }
            // The label and icon are chosen only at construction, while the click handler below
            // reads supportPhoneCall again each time it is tapped.
            val supportPhoneCall =
                Router.obtain(ILoginApi::class.java).supportPhoneCall
            if (supportPhoneCall) {
                binding?.desc?.setText("通话")
                binding?.videoChat?.setImageResource(R.drawable.icon_phone)
            } else {
                binding?.desc?.setText("视频通话")
                binding?.videoChat?.setImageResource(R.drawable.video_chat_icon)
            }
            binding?.videoChat?.setOnClickListener {
                if (Router.obtain(ILoginApi::class.java).supportPhoneCall) {
                    FlutterManager.openFlutterPage("pad_chat_center")
                } else {
                    // Without phone-call support the click goes to the adapter's action listener
                    // as CLICK_CALL with no payload, and nothing happens if no listener is set.
                    mIRVActionListener?.onAction(CLICK_CALL, null)
                }
            }
        }

        override fun initData(data: XppRecordFunctionBean?) {
            if (data == null) return
            // The missed count is shown only when it is positive and phone calls are not
            // supported; the text is set either way.
            binding?.tip?.visibility =
                if (data.count > 0 && !Router.obtain(ILoginApi::class.java).supportPhoneCall) View.VISIBLE else View.GONE
            binding?.tip?.text = "${data.count}个未接"
        }

    }

    internal class XppWxBindHolder(context: Context) :
        BaseRVBindHolder<IsOpenWxBean?, XppHomeWxBindBinding?>(
            context,
            XppHomeWxBindBinding.inflate(LayoutInflater.from(context))
        ) {
        init {
            binding?.viewToAddKF?.setOnClickListener {
                // Opens the bind flow with fixed arguments; the bound item's data is not used.
                Router.obtain(IXppControlApi::class.java).bindWeiIn(mContext, 0, 2, "home")
            }
        }

        override fun initData(data: IsOpenWxBean?) {}
    }

    companion object {
        /**
         * Shared by every content holder to print a record's learn time as hours and minutes in
         * the default time zone.
         */
        private val format = SimpleDateFormat("HH:mm")
        fun getTime(time: Long): String {
            // Same split as the header without spaces: 125 gives "2分钟5秒", while 7384 gives
            // "2小时3分钟" because the leftover seconds are dropped.
            return if (time <= 3600) {
                "${time / 60}分钟${time - time / 60 * 60}秒"
            } else {
                val hour = time / 60 / 60
                val minute = (time - hour * 60 * 60) / 60
                "${hour}小时${minute}分钟"
            }
        }
    }
}

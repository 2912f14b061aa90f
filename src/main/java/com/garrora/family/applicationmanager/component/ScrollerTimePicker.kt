/*
 * Builds a two-column hour and minute picker from two vertical RecyclerViews, each with its own
 * snap helper so scrolling settles on a row. initView fills the sources "00".."23" and "00".."59"
 * and wires the adapters and scroll listeners. setTime then jumps both lists to a preset time.
 * Each scroll stores the centered position into the companion indexes and refreshes that adapter.
 * getTime reads the adapters' current selections back as a total number of minutes.
 */
package com.garrora.family.applicationmanager.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.adapter.TimePickAdapter
import com.garrora.family.applicationmanager.databinding.XxjLayoutScrollerTimepickerBinding

/**
 * 手机管理-时间选择器
 * */
class ScrollerTimePicker : ConstraintLayout {
    //小时列表
    private var hourList: List<String>? = null

    //分钟列表
    private var minuteList: List<String>? = null

    private lateinit var binding: XxjLayoutScrollerTimepickerBinding

    private var hourAdapter: TimePickAdapter? = null
    private var minuteAdapter: TimePickAdapter? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        hourList = initHour()
        minuteList = initMinute()
        binding = XxjLayoutScrollerTimepickerBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.xxj_layout_scroller_timepicker, this, true
            )
        )
        hourAdapter = TimePickAdapter(0)
        binding.rvHour.adapter = hourAdapter
        binding.rvHour.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                                                           false
        )
        minuteAdapter = TimePickAdapter(1)
        binding.rvMinute.adapter = minuteAdapter
        binding.rvMinute.layoutManager = LinearLayoutManager(context,
                                                             LinearLayoutManager.VERTICAL,
                                                             false
        )
        // Both lists are built at the top of initView, before this point, so these !! unwraps
        // hold.
        hourAdapter?.setSource(hourList!!)
        minuteAdapter?.setSource(minuteList!!)
        initListener()
        // LinearSnapHelper settles a fling with the nearest row at the list's center.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvHour)
        val snapHelperMinute = LinearSnapHelper()
        snapHelperMinute.attachToRecyclerView(binding.rvMinute)
    }

    //回显
    fun setTime(time: String) {
        // Expects "HH:mm": without a colon the [1] lookup throws, and a part not found in the list
        // makes indexOf return -1.
        val hourStart = time.split(":")[0]
        val minuteStart = time.split(":")[1]
        val hourT = hourList?.indexOf(hourStart) ?: 0
        val minuteT = minuteList?.indexOf(minuteStart) ?: 0
        // 偏移到列表中部，以便上下循环滚动
        hourIndex = hourT + 240000
        minuteIndex = minuteT + 600000
        // Scrolling to two rows before the target means that, if five rows from there are fully
        // visible, getCenterIndex lands on the target itself.
        binding.rvHour.scrollToPosition(hourIndex - 2)
        binding.rvMinute.scrollToPosition(minuteIndex - 2)
        hourAdapter?.notifyDataSetChanged()
        minuteAdapter?.notifyDataSetChanged()
    }

    //获取选择的时间
    fun getTime(): Int {
        var time = 0
        // Each part is added only when its adapter has a non-blank selection; "08" and "30" give 8
        // × 60 + 30 = 510 minutes.
        if (!hourAdapter?.currentSelectTime.isNullOrBlank()) {
            val hour = hourAdapter?.currentSelectTime!!.toInt()
            val minute = 0
            time += (hour * 60 + minute)
        }
        if (!minuteAdapter?.currentSelectTime.isNullOrBlank()) {
            val hour = 0
            val minute = minuteAdapter?.currentSelectTime!!.toInt()
            time += (hour * 60 + minute)
        }

        return time
    }

    private fun initListener() {
        binding.rvHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                totalDx: Int,
                totalDy: Int
            ) {
                super.onScrolled(recyclerView, totalDx, totalDy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // onScrolled fires on every scroll step, not only once scrolling settles, so the
                // shared index is rewritten continuously and the adapter is refreshed each time.
                hourIndex = getCenterIndex(layoutManager)
                Log.e("TAG", "hourIndex--$hourIndex")
                hourAdapter?.notifyDataSetChanged()
            }
        })
        binding.rvMinute.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                totalDx: Int,
                totalDy: Int
            ) {
                super.onScrolled(recyclerView, totalDx, totalDy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                minuteIndex = getCenterIndex(layoutManager)
                Log.e("TAG", "minuteIndex--$minuteIndex")
                minuteAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun getCenterIndex(layoutManager: LinearLayoutManager): Int {
        // Takes the midpoint of the fully visible range: first 100 and last 104 give 102; with no
        // fully visible row both are -1 and the result is -1.
        val firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastIndex = layoutManager.findLastCompletelyVisibleItemPosition()
        return firstIndex + (lastIndex - firstIndex) / 2
    }

    //初始化分钟
    private fun initMinute(): List<String> {
        val list: MutableList<String> = ArrayList()
        for (minuteT in 0..59) {
            // Zero-pads single digits so the entries match the two-digit parts that setTime looks
            // up.
            list.add(if (minuteT < 10) "0$minuteT" else "$minuteT")
        }
        return list
    }

    //初始化小时
    private fun initHour(): List<String> {
        val list: MutableList<String> = ArrayList()
        for (hour in 0..23) {
            list.add(if (hour < 10) "0$hour" else "$hour")
        }
        return list
    }

    companion object {
        /**
         * Companion fields are shared by every ScrollerTimePicker instance, so two pickers alive
         * at once write to the same indexes.
         */
        var hourIndex = 0 // 当前小时在列表中的下标
        var minuteIndex = 0 // 当前分钟在列表中的下标
    }
}

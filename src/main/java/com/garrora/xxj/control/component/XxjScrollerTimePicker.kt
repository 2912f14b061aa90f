/*
 * A two-column hour and minute picker built from two vertical RecyclerViews. Each column gets
 * zero-padded labels ("00"–"23", "00"–"59") through a TimePickAdapter, and a LinearSnapHelper
 * makes a fling settle on one row. Every scroll stores the column's middle fully visible position
 * in the companion indices, refreshes that adapter and calls the optional listener. setTime goes
 * the other way: it turns "HH:MM" into large positions and scrolls both lists there. The indices
 * live in the companion object, so all instances of the picker share the same two values.
 */
package com.garrora.xxj.control.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.LayoutScrollerTimepickerXxjBinding
import com.garrora.xxj.control.adapter.TimePickAdapter

class XxjScrollerTimePicker : ConstraintLayout {
    private lateinit var binding: LayoutScrollerTimepickerXxjBinding
    private var hourList: MutableList<String>? = null
    private var minuteList: MutableList<String>? = null

    companion object {
        /**
         * These are positions in the list, not hour or minute values; setTime puts them near
         * 240000 and 600000, and the scroll listeners overwrite them.
         */
        var hourIndex = 0
        var minuteIndex = 0
    }

    private var hourAdapter: TimePickAdapter? = null
    private var minuteAdapter: TimePickAdapter? = null

    private var xxjscrollListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * The lists must exist before setSource is called on the adapters, and the snap helpers are
     * attached after the scroll listeners are added.
     */
    private fun initView(context: Context) {
        hourList = initHour()
        minuteList = initMinute()
        binding = LayoutScrollerTimepickerXxjBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_scroller_timepicker_xxj,
                this,
                true
            )
        )
        hourAdapter = TimePickAdapter(0)
        binding.rvHour.adapter = hourAdapter
        binding.rvHour.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        minuteAdapter = TimePickAdapter(1)
        binding.rvMinute.adapter = minuteAdapter
        binding.rvMinute.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        hourAdapter?.setSource(hourList!!)
        minuteAdapter?.setSource(minuteList!!)
        initListener()
        LinearSnapHelper().attachToRecyclerView(binding.rvHour)
        LinearSnapHelper().attachToRecyclerView(binding.rvMinute)
    }

    /**
     * The input must contain a colon and use two-digit parts such as "08:05", because indexOf only
     * matches the padded labels. For "08:30", hour is 8 and hourIndex is 240008; 240000 is 24 ×
     * 10000, so 240008 mod 24 is still 8. Each column then scrolls to its index minus 2, so the
     * target row sits two rows below the first one.
     */
    fun setTime(time: String) {
        val _hour = time.split(":")[0]
        val _minute = time.split(":")[1]
        val hour = hourList?.indexOf(_hour) ?: 0
        val minute = minuteList?.indexOf(_minute) ?: 0
        hourIndex = 240000 + hour
        minuteIndex = 600000 + minute
        binding.rvHour.scrollToPosition(hourIndex - 2)
        binding.rvMinute.scrollToPosition(minuteIndex - 2)
        hourAdapter?.notifyDataSetChanged()
        minuteAdapter?.notifyDataSetChanged()
    }

    /**
     * The text comes from the adapters' currentSelectTime, so its format depends on what those
     * adapters store.
     */
    fun getTime(): String {
        return "${hourAdapter?.currentSelectTime}:${minuteAdapter?.currentSelectTime}"
    }

    private fun initListener() {
        binding.rvHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This runs on every scroll step, not only when the column settles, so the adapter is
            // fully refreshed many times during one fling.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                hourIndex = getCenterIndex(layoutManager)
                Log.e("TAG", "hourIndex--$hourIndex")
                hourAdapter?.notifyDataSetChanged()
                xxjscrollListener?.invoke()
            }
        })
        binding.rvMinute.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                minuteIndex = getCenterIndex(layoutManager)
                Log.e("TAG", "minuteIndex--$minuteIndex")
                minuteAdapter?.notifyDataSetChanged()
                xxjscrollListener?.invoke()
            }
        })
    }

    /**
     * The middle of the fully visible range is used as the selected row. For example, if rows 100
     * to 104 are fully visible, the result is 100 + 4 / 2 = 102. If no row is fully visible, both
     * ends are -1 and so is the result.
     */
    private fun getCenterIndex(layoutManager: LinearLayoutManager): Int {
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        return firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
    }

    /**
     * The result is the 60 labels "00" to "59", zero-padded so that setTime's indexOf can match
     * two-digit input.
     */
    private fun initMinute(): MutableList<String> {
        val temp = mutableListOf<String>()
        for (i in 0 until 60) {
            if (i < 10) {
                temp.add("0$i")
            } else {
                temp.add("$i")
            }
        }
        return temp
    }

    private fun initHour(): MutableList<String> {
        val temp = mutableListOf<String>()
        for (i in 0 until 24) {
            if (i < 10) {
                temp.add("0$i")
            } else {
                temp.add("$i")
            }
        }
        return temp
    }

    /**
     * The listener gives no arguments, so it must call getTime to read the new value. Passing null
     * removes it.
     */
    fun setScrollChangedListener(block: (() -> Unit)?) {
        xxjscrollListener = block
    }


}

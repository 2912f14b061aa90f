/*
 * A row of seven day toggles labelled 一 to 日, backed by a map from day number 1–7 to a selected
 * flag. initWeek builds one TextView per map entry in key order, and refresh only recolours them
 * by child position. Both rely on child i belonging to day i + 1. setWeek marks days and then
 * rebuilds the row, and getWeekNo reads back the selected days in order 1 to 7.
 */
package com.garrora.xxj.control.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.LayoutWeekSelectorXxjBinding
import com.garrora.tiku.utils.DensityUtil

/**
 *
 * 生成周表
 * */
class ZWeekSelector : ConstraintLayout {
    private lateinit var binding: LayoutWeekSelectorXxjBinding
    /**
     * mutableMapOf keeps insertion order, so keys always iterate 1 to 7.
     */
    private val weekList: MutableMap<Int, Boolean> by lazy { mutableMapOf(1 to false, 2 to false, 3 to false, 4 to false, 5 to false, 6 to false, 7 to false) }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = LayoutWeekSelectorXxjBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_week_selector_xxj, this, true))
        initWeek()
    }

    /**
     * The row is cleared first, so calling this again rebuilds it instead of adding duplicate
     * views.
     */
    private fun initWeek() {
        binding.llWeek.removeAllViews()
        val keys = weekList.keys
        keys.forEachIndexed { index, weekNumber ->
            val view = TextView(context)
            view.text = cast(weekNumber)
            view.setTextColor(Color.parseColor(if (weekList[weekNumber]!!) "#FB2628" else "#99000000"))
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
            if (weekList[weekNumber]!!) {
                view.background = resources.getDrawable(R.drawable.drawable_week_selected_bg_xxj)
            } else {
                view.background = resources.getDrawable(R.drawable.drawable_week_unselected_bg_xxj)
            }
            view.setOnClickListener {
                // A tap flips only this day's flag. refresh then restyles every child from the
                // map.
                weekList[weekNumber] = !weekList[weekNumber]!!
                refresh()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            val params = LinearLayout.LayoutParams(DensityUtil.dp2px(context, 32f), DensityUtil.dp2px(context, 32f), 1f)
            // Every day except the last gets a right margin; the equal weight of 1 spreads the
            // seven views across the row.
            if (index != weekList.size - 1) {
                params.setMargins(0, 0, resources.getDimension(R.dimen.dp_16).toInt(), 0)
            }
            view.gravity = Gravity.CENTER
            binding.llWeek.addView(view, params)

        }


    }

    private fun refresh() {
        for (index in 0 until binding.llWeek.childCount) {
            val view = binding.llWeek.getChildAt(index) as TextView
            // Child index 0 is looked up as day 1; this only holds because initWeek adds the views
            // in key order.
            if (weekList[index + 1]!!) {
                view.setTextColor(Color.parseColor("#FB2628"))
                view.background = resources.getDrawable(R.drawable.drawable_week_selected_bg_xxj)
            } else {
                view.setTextColor(Color.parseColor("#99000000"))
                view.background = resources.getDrawable(R.drawable.drawable_week_unselected_bg_xxj)
            }
        }
    }

    /**
     * 获取当前选中的星期
     * */
    fun getWeekNo(): MutableList<Int> {
        val temp = mutableListOf<Int>()
        weekList.keys.forEach { weekNo ->
            if (weekList[weekNo]!!) {
                temp.add(weekNo)
            }
        }
        return temp
    }

    /**
     * Days are only ever switched on here, and earlier selections stay set. For example,
     * setWeek(listOf(1, 3, 9)) marks Monday and Wednesday and ignores 9, because 9 is not a key.
     */
    fun setWeek(weekno: List<Int>) {
        weekno.forEach {
            if (weekList.containsKey(it)) {
                weekList[it] = true
            }
        }
        //设置完需要更新
        initWeek()
    }

    /**
     * Any number other than 1 to 6, including 7, falls through to "日".
     */
    private fun cast(x: Int): String {
        return when (x) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            else -> "日"
        }
    }
}

/*
 * Draws a row of seven tappable day labels backed by weekList, which maps day numbers 1–7 to a
 * selected flag. initWeek rebuilds every label from the map. A tap flips that day's flag, and
 * refresh restyles the existing children by position. getWeekNo reports the selected numbers,
 * while setWeek marks numbers as selected and rebuilds. The selection is kept only in memory in
 * this view.
 */
package com.garrora.xpp.control.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.LayoutWeekSelectorBinding
import com.garrora.tiku.utils.DensityUtil

class ZWeekSelector: ConstraintLayout {
    private lateinit var binding: LayoutWeekSelectorBinding
    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = LayoutWeekSelectorBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_week_selector, this, true
            )
        )
        initWeek()
    }

    private fun initWeek() {
        binding.llWeek.removeAllViews()
        // mutableMapOf keeps insertion order, so the children are added for days 1 to 7 in that
        // order. refresh relies on this.
        for (i in weekList.keys.withIndex()) {
            val weekNo = i.value
            val tvWeek = TextView(context)
            // Days 1 to 6 get their own labels; 7, or any other number, falls through to the
            // default label.
            tvWeek.text = cast(weekNo)
            tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_14))
            if (weekList[weekNo]!!) {
                tvWeek.background = context.resources.getDrawable(R.drawable.drawable_week_selected_bg)
                tvWeek.setTextColor(Color.parseColor("#FB2628"))
            } else {
                tvWeek.background = context.resources.getDrawable(R.drawable.drawable_week_unselected_bg)
                tvWeek.setTextColor(Color.parseColor("#99000000"))
            }
            tvWeek.setOnClickListener {
                weekList[weekNo] = !weekList[weekNo]!!
                refresh()
            }
            // Each label is 32dp square with weight 1, so the labels share the row's spare width.
            val params = LinearLayout.LayoutParams(DensityUtil.dp2px(context, 32f), DensityUtil.dp2px(context, 32f), 1F)
            // Every label except the last gets a dp_16 right margin, which leaves no gap after the
            // final day.
            if (i.index != weekList.size - 1) {
                params.setMargins(0, 0, context.resources.getDimension(R.dimen.dp_16).toInt(), 0)
            }
            tvWeek.gravity = Gravity.CENTER
            binding.llWeek.addView(tvWeek, params)
        }
    }

    private fun refresh() {
        val weekViews = binding.llWeek.childCount
        for (i in 0 until weekViews) {
            // Child position i maps to day i + 1, e.g. the third child (i = 2) toggles day 3.
            val weekNo = i + 1
            val textView = binding.llWeek.getChildAt(i) as TextView
            if (weekList[weekNo]!!) {
                textView.setTextColor(Color.parseColor("#FB2628"))
                textView.background =
                    context.resources.getDrawable(R.drawable.drawable_week_selected_bg)
            } else {
                textView.setTextColor(Color.parseColor("#99000000"))
                textView.background =
                    context.resources.getDrawable(R.drawable.drawable_week_unselected_bg)
            }
        }
    }

    fun getWeekNo(): List<Int> {
        val selectedWeekList = mutableListOf<Int>()
        // The result comes in ascending day order; selecting days 5 and 2 returns [2, 5].
        for (weekNo in weekList.keys) {
            if (weekList[weekNo]!!) {
                selectedWeekList.add(weekNo)
            }
        }
        return selectedWeekList
    }

    /**
     * This only adds selections: days already selected stay selected, and numbers outside 1–7 are
     * skipped, so setWeek([0, 3]) selects only day 3.
     */
    fun setWeek(weekno: List<Int>) {
        for (no in weekno) {
            if (weekList.containsKey(no)) {
                weekList[no] = true
            }
        }
        // The views are rebuilt because they were already created with the old flags.
        initWeek()

    }

    private fun cast(num: Int): String {
        var str = "日"
        when (num) {
            1 -> str = "一"
            2 -> str = "二"
            3 -> str = "三"
            4 -> str = "四"
            5 -> str = "五"
            6 -> str = "六"
        }
        return str
    }

    /**
     * Created on first access and starts with all seven days unselected.
     */
    private val weekList: MutableMap<Int, Boolean> by lazy {
        mutableMapOf(
            1 to false, 2 to false,
            3 to false, 4 to false,
            5 to false, 6 to false, 7 to false
        )
    }
}

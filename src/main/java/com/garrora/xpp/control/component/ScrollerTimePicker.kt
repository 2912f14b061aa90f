/*
 * Builds a two-column time picker from two vertical RecyclerViews, one for hours and one for
 * minutes, each backed by a TimePickAdapter and snapped with a LinearSnapHelper. The selected
 * positions live in the companion hourIndex and minuteIndex, which the adapters read while
 * binding. setTime turns an "HH:mm" string into positions far inside the endless lists, and the
 * scroll listeners recompute the centre position on every scroll, rebind the column and notify
 * scrollListener. getTime joins the labels that the adapters last recorded for their selected
 * rows.
 */
package com.garrora.xpp.control.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.LayoutScrollerTimepickerBinding
import com.garrora.xpp.control.adapter.TimePickAdapter

class ScrollerTimePicker : ConstraintLayout {
    /**
     * Zero-padded labels "00" to "23" here and "00" to "59" for minutes, built in initView.
     */
    private var hourList: List<String>? = null
    private var minuteList: List<String>? = null
    private var hourAdapter: TimePickAdapter? = null
    private var minuteAdapter: TimePickAdapter? = null
    private var scrollListener: (() -> Unit)? = null
    /**
     * Assigned in initView, which the init block runs for both constructors.
     */
    private lateinit var binding: LayoutScrollerTimepickerBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        hourList = initHour()
        minuteList = initMinute()
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout.
        binding =
            LayoutScrollerTimepickerBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_scroller_timepicker, this, true)
            )
        this.hourAdapter = TimePickAdapter(0)
        this.binding.rvHour.adapter = this.hourAdapter
        this.binding.rvHour.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        this.minuteAdapter = TimePickAdapter(1)
        this.binding.rvMinute.adapter = this.minuteAdapter
        this.binding.rvMinute.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The lists were assigned just above, so the !! cannot fail here.
        hourAdapter?.setSource(this.hourList!!)
        minuteAdapter?.setSource(this.minuteList!!)
        initListener()
        // Each column needs its own snap helper so a fling settles with one row aligned.
        val mLinearSnapHelper = LinearSnapHelper()
        mLinearSnapHelper.attachToRecyclerView(this.binding.rvHour)
        val mLinearSnapHelper2 = LinearSnapHelper()
        mLinearSnapHelper2.attachToRecyclerView(this.binding.rvMinute)
    }


    fun setTime(time: String) {
        // Expects "HH:mm"; input without ":" makes the [1] access throw.
        val hourString = time.split(":")[0]
        val minuteString = time.split(":")[1]
        // A label not in the list gives -1; the elvis only covers a null list.
        val hour = this.hourList?.indexOf(hourString) ?: 0
        val minute = this.minuteList?.indexOf(minuteString) ?: 0
        //偏移整数轮，让列表上下都可滚动
        hourIndex = hour + 10000 * 24
        // Example: "08" gives 8 + 240000 = 240008, and 240008 % 24 = 8, so the same label shows.
        // The scrolls below put position index - 2 at the top, making the selected row the third
        // visible one.
        minuteIndex = minute + 10000 * 60
        (this.binding.rvHour.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(hourIndex - 2, 0)
        (this.binding.rvMinute.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(minuteIndex - 2, 0)
        // Rebinding is what resizes the selected row and refreshes currentSelectTime.
        hourAdapter?.notifyDataSetChanged()
        minuteAdapter?.notifyDataSetChanged()
    }

    fun getTime(): String {
        // Before any selected row has been bound, one side can be empty.
        return "${hourAdapter?.currentSelectTime}:${minuteAdapter?.currentSelectTime}"
    }

    private fun initListener() {
        this.binding.rvHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled runs on every scroll step, so the index and the rebind follow the
                // finger continuously.
                hourIndex = getCenterIndex(recyclerView.layoutManager as LinearLayoutManager)
                Log.e("TAG", "hourIndex--" + hourIndex)
                hourAdapter?.notifyDataSetChanged()
                scrollListener?.invoke()
            }
        })

        this.binding.rvMinute.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                minuteIndex = getCenterIndex(recyclerView.layoutManager as LinearLayoutManager)
                Log.e("TAG", "minuteIndex--" + minuteIndex)
                minuteAdapter?.notifyDataSetChanged()
                scrollListener?.invoke()
            }
        })
    }

    /**
     * Takes the midpoint of the fully visible range with integer division; for example first 100
     * and last 104 give 102. If no row is fully visible, both are -1 and the result is -1.
     */
    private fun getCenterIndex(layoutManager: LinearLayoutManager): Int {
        var firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        firstVisibleItemPosition = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
        return firstVisibleItemPosition
    }

    private fun initMinute(): List<String> {
        val list = ArrayList<String>()
        for (i in 0..59) {
            // Pads single digits, so 7 becomes "07", matching the "HH:mm" form setTime looks up.
            list.add(if (i < 10) "0$i" else "$i")
        }
        return list
    }

    private fun initHour(): List<String> {
        val list = ArrayList<String>()
        for (i in 0..23) {
            list.add(if (i < 10) "0$i" else "${i}")
        }
        return list
    }

    companion object {
        /**
         * Held in the companion, so every ScrollerTimePicker and every TimePickAdapter reads and
         * writes these same two values.
         */
        var hourIndex = 0
        var minuteIndex = 0
    }

    /**
     * The listener is called on every onScrolled of either column, not only when a scroll settles.
     */
    fun setScrollChangedListener(listener: (() -> Unit)?) {
        this.scrollListener = listener
    }
}

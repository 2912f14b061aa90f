/*
 * A layout that shows a title and a time label and opens TimeSelectDialog when tapped. Its type
 * comes from XML attributes and is passed to the dialog. The same type also picks which PSP key
 * setTime writes, so 1 stands for the start and any other value for the end. When the dialog
 * confirms, setTime updates the label and stores the seconds again. getTime converts the label,
 * not the stored value.
 */
package com.garrora.xxj.control.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.IncludeTimeSetXxjBinding
import com.garrora.tiku.utils.PSP
import com.garrora.xxj.control.utils.TimeUtils

class TimeSelector : ConstraintLayout {
    /**
     * Stays 1 when the view is built in code, because only the attribute constructor reads the
     * type attribute.
     */
    private var type: Int = 1
    private lateinit var binding: IncludeTimeSetXxjBinding

    constructor(context: Context) : super(context) {
        this@TimeSelector.initView(context, null)
    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        this@TimeSelector.initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        binding = IncludeTimeSetXxjBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.include_time_set_xxj, this, true)
        )

        attributeSet?.let {
            // The TypedArray is recycled right after reading; the title string was copied out
            // before that, so setting it afterwards is fine.
            val typeArray = context.obtainStyledAttributes(it, R.styleable.TimeSelector, 1, 1)
            val title = typeArray.getString(R.styleable.TimeSelector_select_time)
            type = typeArray.getInt(R.styleable.TimeSelector_type, 1)
            typeArray.recycle()
            binding.tvTitle.text = title
        }

        // The dialog opens at the label's current text, which is the last confirmed time.
        binding.root.setOnClickListener { view ->
            val time = binding.tvItemTime.text.toString()
            val item = binding.tvTitle.text.toString()
            val dialog = TimeSelectDialog(context, time, item, type)
            dialog.show()
            dialog.setOnTimeSelectListener {
                setTime(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setTime(time: String) {
        binding.tvItemTime.text = time
        if (type == 1) {
            PSP.getInstance().put(
                "local_start_time",
                TimeUtils.transformTimeToSecond(time)
            )
        } else {
            PSP.getInstance().put(
                "local_end_time",
                TimeUtils.transformTimeToSecond(time)
            )
        }
    }

    fun getTime(): Int {
        binding.tvItemTime.text.toString().run {
            return TimeUtils.transformTimeToSecond(this)
        }
    }
}

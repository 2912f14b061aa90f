/*
 * Shows a title and a time row; the title and the bound type come from XML attributes. Tapping
 * opens TimeSelectDialog with the current text and title. A confirmed pick comes back through
 * setTime, which updates the text and stores its seconds under the key chosen by type. getTime
 * reads the bound back by parsing the displayed text.
 */
package com.garrora.xpp.control.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.IncludeTimeSetBinding
import com.garrora.tiku.utils.PSP
import com.garrora.xpp.control.utils.TimeUtils

class TimeSelector : ConstraintLayout {
    // type为1时对应开始时间，否则对应结束时间
    private var type = 1
    private lateinit var binding: IncludeTimeSetBinding

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        binding = IncludeTimeSetBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.include_time_set, this, true
            )
        )
        attributeSet?.let {
            var attr = context.obtainStyledAttributes(it, R.styleable.TimeSelector, 1, 1)
            val selectTime = attr.getString(R.styleable.TimeSelector_select_time)
            // The type defaults to 1 when the attribute is absent; the single-argument constructor
            // skips this block, so its type also stays 1.
            type = attr.getInt(R.styleable.TimeSelector_type, 1)
            attr.recycle()
            binding.tvTitle.text = selectTime
        }

        binding.root.setOnClickListener {
            val time = binding.tvItemTime.text.toString()
            val title = binding.tvTitle.text.toString()
            // The listener is registered after show(); this still works because it is only called
            // from the confirm click.
            TimeSelectDialog(context, time, title, type).apply {
                show()
                setOnTimeSelectListener {
                    // The dialog has no setTime, so this resolves to this TimeSelector's setTime.
                    setTime(it)
                }
            }
        }
    }

    fun setTime(time: String) {
        binding.tvItemTime.text = time
        val key = if (type == 1) "local_start_time" else "local_end_time"
        // This writes the same key the dialog writes, so calling setTime directly also updates the
        // stored bound.
        PSP.getInstance().put(key, TimeUtils.transformTimeToSecond(time))
    }

    fun getTime(): Int {
        // The result depends on the displayed text being in a format that TimeUtils can parse.
        return TimeUtils.transformTimeToSecond(binding.tvItemTime.text.toString())
    }
}

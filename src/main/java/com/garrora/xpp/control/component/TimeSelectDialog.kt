/*
 * Shows a bottom-anchored dialog where the user picks either the start bound (type 1) or the end
 * bound (any other type) of a time range. On confirm, the picked time is converted to seconds and
 * compared with the other bound read from PSP. If start is not earlier than end, a toast is shown
 * and nothing is saved. Otherwise the value is stored under its own key, the listener receives the
 * picker's text, and the dialog closes.
 */
package com.garrora.xpp.control.component

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.DialogTimeSelectBinding
import com.garrora.tiku.utils.PSP
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.control.utils.TimeUtils

class TimeSelectDialog(context: Context, val time: String, val title: String, val type: Int) :
    AlertDialog(context) {
    private lateinit var binding: DialogTimeSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTimeSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Full width, with the height taken from the dp_350 dimension.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.dp_350).toInt()
        )
        // A colour value of 0 is fully transparent, so only the layout's own background is drawn.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setGravity(Gravity.BOTTOM)
        binding.pickerView.setTime(time)
        binding.tvTitle.text = title
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            val key = if (type == 1) "local_start_time" else "local_end_time"
            // The new value is compared against the other bound already stored and saved only once
            // the range is valid.
            val value = TimeUtils.transformTimeToSecond(binding.pickerView.getTime())
            // A missing stored bound reads as 0. With no end saved yet, any start of 0 seconds or
            // more is rejected.
            val start = if (type == 1) value else PSP.getInstance().getInt("local_start_time", 0)
            val end = if (type == 1) PSP.getInstance().getInt("local_end_time", 0) else value

            // Equal bounds are rejected too: a picked start of 3600 against a stored end of 3600
            // fails.
            if (start >= end) {
                ToastUtils.showCenterShort("开始时间需早于结束时间")
                // Confirm stays disabled until the picker scrolls again, which re-enables it
                // below.
                binding.tvConfirm.isEnabled = false
                return@setOnClickListener
            }
            // The value is saved before the listener runs, so the listener sees the updated bound
            // in PSP.
            PSP.getInstance().put(key, value)
            // The listener receives the picker's time string, not the seconds value that was
            // saved.
            listener?.invoke(binding.pickerView.getTime())
            dismiss()
        }
        binding.pickerView.setScrollChangedListener {
            binding.tvConfirm.isEnabled = true
        }
    }

    private var listener: ((String) -> Unit)? = null

    fun setOnTimeSelectListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }
}

/*
 * Shows a bottom-anchored time picker dialog and checks the confirmed time against the opposite
 * bound stored in PSP. Type 1 means the start bound and any other type the end bound. A valid pick
 * is saved in seconds to local_start_time or local_end_time, then passed as the picker's string to
 * the listener set through setOnTimeSelectListener.
 */
package com.garrora.xxj.control.component

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.DialogTimeSelectXxjBinding
import com.garrora.tiku.utils.PSP
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xxj.control.utils.TimeUtils

class TimeSelectDialog(
    context: Context,
    val time: String,
    val title: String,
    val type: Int
) : AlertDialog(context) {
    /**
     * Assigned in onCreate, so the views exist only once show() has created the dialog.
     */
    private lateinit var binding: DialogTimeSelectXxjBinding

    /**
     * Read only when confirm is tapped, so it can still be set after show().
     */
    private var listener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTimeSelectXxjBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Full width, with a fixed height from the dimension resource; the transparent background
        // leaves only the inflated layout's own drawing visible.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.dp_350).toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)


        binding.pickerView.setTime(time)
        binding.tvTitle.text = title

        binding.tvCancel.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.tvConfirm.setOnClickListener {
            // The picked value is compared with the other side's stored value before it is
            // saved. A missing key reads as 0.
            val seconds = TimeUtils.transformTimeToSecond(binding.pickerView.getTime())
            // Example for type 1 with a stored end of 25000: picking 30000 gives 30000 >= 25000,
            // so it is rejected. Equal values are rejected for both types.
            val invalid = if (type == 1) {
                seconds >= PSP.getInstance().getInt("local_end_time", 0)
            } else {
                PSP.getInstance().getInt("local_start_time", 0) >= seconds
            }
            if (invalid) {
                ToastUtils.showCenterShort("\u5f00\u59cb\u65f6\u95f4\u9700\u65e9\u4e8e\u7ed3\u675f\u65f6\u95f4")
                // Confirm stays disabled until the picker scrolls again, which the scroll listener
                // below handles.
                binding.tvConfirm.isEnabled = false
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            // type 1 edits the start time, any other type the end time
            if (type == 1) {
                PSP.getInstance().put("local_start_time", seconds)
            } else {
                PSP.getInstance().put("local_end_time", seconds)
            }

            // This runs after the write above, so the listener sees the saved value.
            listener?.invoke(binding.pickerView.getTime())

            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.pickerView.setScrollChangedListener {
            binding.tvConfirm.isEnabled = true
        }
    }

    fun setOnTimeSelectListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }
}

/*
 * Shows a full-width, bottom-anchored dialog with a transparent window background, a title, and a
 * ScrollerTimePicker preset from time. Cancel just dismisses. Confirm reads the picker's minute
 * total and keeps the dialog open with a toast when it is 0; otherwise it hands the total to the
 * listener and then dismisses.
 */
package com.garrora.family.applicationmanager.component

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.databinding.XxjDialogTimeSelectBinding
import com.garrora.tiku.utils.ToastUtils

class TimeSelectDialog(context: Context, val time: String, val title: String, val type: Int) :
    AlertDialog(context) {
    private lateinit var binding: XxjDialogTimeSelectBinding
    private var listener: ((Int) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = XxjDialogTimeSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(R.dimen.dp_350).toInt()
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        // setTime runs inside onCreate, so a time string without a colon throws as soon as the
        // dialog is first shown.
        binding.pickerView.setTime(time)
        binding.tvTitle.text = title
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            if (binding.pickerView.getTime() == 0) {
                ToastUtils.showCenterShort("请至少设置1分钟")
                return@setOnClickListener
            }
            listener?.invoke(binding.pickerView.getTime())
            dismiss()
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after show; passing null
     * removes it.
     */
    fun setOnTimeSelectListener(listener: ((Int) -> Unit)?) {
        this.listener = listener
    }
}

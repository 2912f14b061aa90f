/*
 * A text view subclass whose two constructors both call initView, which has an empty body, so it
 * behaves as a plain AppCompatTextView.
 */
package com.garrora.xxj.control.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class WeekItem : AppCompatTextView {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {

    }
}

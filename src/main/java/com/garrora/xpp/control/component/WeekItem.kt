/*
 * A text view subclass whose two constructors both call an empty initView, so it behaves like a
 * plain AppCompatTextView.
 */
package com.garrora.xpp.control.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class WeekItem: AppCompatTextView {
    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {

    }
}

/*
 * A text view styled as a button with a fixed background; it fades to half opacity while not
 * clickable and returns to full opacity when clickable again.
 */
package com.garrora.tiku.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ButtonTextView extends AppCompatTextView {
    public ButtonTextView(Context context) {
        this(context, null);
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.widget_bg_btn);
    }


    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Only this setter changes the alpha, so the fade follows calls to setClickable.
        if (!clickable) {
            this.setAlpha(0.5f);
        } else {
            this.setAlpha(1f);
        }
    }
}

package com.garrora.tiku.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.garrora.tiku.widget.R;

/**
 * Background of the round views: a filled rounded rectangle with an optional stroke, read from the
 * RoundView attributes.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // Without rv_backgroundColor the colour of the layout's android:background is kept.
        int color = view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
        background.setColor(ta.getColor(R.styleable.RoundView_rv_backgroundColor, color));
        background.setCornerRadius(ta.getDimension(R.styleable.RoundView_rv_cornerRadius, 0));
        background.setStroke(ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0),
                ta.getColor(R.styleable.RoundView_rv_strokeColor, 0));
        ta.recycle();
        view.setBackground(background);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        view.invalidate();
    }
}

/*
 * An AppCompatTextView whose background a RoundViewDelegate replaces at construction, using the
 * RoundView attributes. getDelegate allows later recolouring.
 */
package com.garrora.tiku.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AppCompatTextView with a rounded background (RoundView attributes).
 */
public class RoundTextView extends AppCompatTextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        // With null attrs, every RoundView attribute falls back to its default.
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}

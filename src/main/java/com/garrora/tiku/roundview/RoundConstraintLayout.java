/*
 * A ConstraintLayout whose background a RoundViewDelegate replaces at construction, using the
 * RoundView attributes. getDelegate lets code recolour it later.
 */
package com.garrora.tiku.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout with a rounded background (RoundView attributes).
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundViewDelegate delegate;

    public RoundConstraintLayout(Context context) {
        // Code-created views pass null attrs, so every RoundView attribute takes its default.
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}

/*
 * Wraps the pad_home_item_empty layout, whose binding exposes only its ConstraintLayout root; both
 * inflate overloads end in bind, which does no child lookups.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class PadHomeItemEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PadHomeItemEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the view is added by the explicit addView below only when asked,
    // while layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.pad_home_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeItemEmptyBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check is the only validation; a root that is not a
    // ConstraintLayout still fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PadHomeItemEmptyBinding((ConstraintLayout) rootView);
  }
}

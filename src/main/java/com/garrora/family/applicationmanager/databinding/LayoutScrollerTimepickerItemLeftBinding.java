/*
 * Holds the inflated left-hand time-picker item view: its ConstraintLayout root and a single
 * tv_time_show TextView. Its lookup and error path match the other item binding, differing only in
 * the layout it inflates. Both inflate overloads hand the new view to bind, and the no-parent
 * overload returns a detached view.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.applicationmanager.R;

public final class LayoutScrollerTimepickerItemLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTimeShow;

  private LayoutScrollerTimepickerItemLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTimeShow) {
    this.rootView = rootView;
    this.tvTimeShow = tvTimeShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent for layout params. The manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftBinding bind(@NonNull View rootView) {
    int id;
    // If tv_time_show is absent, the break skips construction and falls through to the throw with
    // id still set.
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // The root view is cast, so this layout must have a ConstraintLayout at its top or binding
      // fails with ClassCastException.
      return new LayoutScrollerTimepickerItemLeftBinding((ConstraintLayout) rootView, tvTimeShow);
    }
    // The id is resolved to its resource name so that the NullPointerException says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

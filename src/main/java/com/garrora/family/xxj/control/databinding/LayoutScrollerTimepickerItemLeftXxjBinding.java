/*
 * Binds the layout_scroller_timepicker_item_left_xxj layout to a holder with its ConstraintLayout
 * root and one TextView, tv_time_show. inflate builds the tree from that layout resource and calls
 * bind, which builds the instance only if the TextView is found. bind does not check which layout
 * the root came from, so it accepts any ConstraintLayout root that has a tv_time_show child.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;

public final class LayoutScrollerTimepickerItemLeftXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTimeShow;

  private LayoutScrollerTimepickerItemLeftXxjBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutScrollerTimepickerItemLeftXxjBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftXxjBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of parent, so bind
    // receives the view it casts; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item_left_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below if the view is missing.
    int id;
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise a ClassCastException is
      // thrown.
      return new LayoutScrollerTimepickerItemLeftXxjBinding((ConstraintLayout) rootView,
          tvTimeShow);
    }
    // id holds tv_time_show here, the only id checked, and getResourceName renders it as
    // package:id/tv_time_show for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

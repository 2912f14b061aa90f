/*
 * Binds the layout_scroller_timepicker_item_xxj layout to a holder with its ConstraintLayout root
 * and one TextView, tv_time_show. inflate builds the tree from the layout resource and passes the
 * root to bind, which fails with a NullPointerException if the TextView is absent. The same id is
 * used by LayoutScrollerTimepickerItemLeftXxjBinding, so each class is tied to its layout only
 * through inflate.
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

public final class LayoutScrollerTimepickerItemXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTimeShow;

  private LayoutScrollerTimepickerItemXxjBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutScrollerTimepickerItemXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root rather than parent, which bind
    // requires; parent is used here only for layout params until addView runs.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below if the view is missing.
    int id;
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any root of another type throws
      // ClassCastException.
      return new LayoutScrollerTimepickerItemXxjBinding((ConstraintLayout) rootView, tvTimeShow);
    }
    // The only id checked is tv_time_show, so a failure always reports that name, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_scroller_timepicker_item_left layout, which exposes its single text view as
 * tvTimeShow. It looks that view up with the same R.id.tv_time_show as the binding for
 * layout_scroller_timepicker_item, so bind accepts a root from either layout as long as it is a
 * ConstraintLayout holding that id. Which layout is inflated depends only on which binding class
 * the caller picks.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;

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
    // Only the resource id differs from the other item binding; parent, when given, supplies
    // LayoutParams, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemLeftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Only tv_time_show is required, so the error path names that id whenever it is absent from
    // the tree.
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-ConstraintLayout root even when
      // tv_time_show is present.
      return new LayoutScrollerTimepickerItemLeftBinding((ConstraintLayout) rootView, tvTimeShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

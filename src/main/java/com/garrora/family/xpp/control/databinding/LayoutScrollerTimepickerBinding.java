/*
 * Binds the layout_scroller_timepicker layout, holding a nested ConstraintLayout and two
 * RecyclerViews for hours and minutes. inflate creates the tree from the resource and hands its
 * root to bind, which finds the three children by id and builds the binding only if all exist.
 * Setting adapters or layout managers on the lists is left to the caller; this class only hands
 * out the view references.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;

public final class LayoutScrollerTimepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csSelector;

  @NonNull
  public final RecyclerView rvHour;

  @NonNull
  public final RecyclerView rvMinute;

  private LayoutScrollerTimepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csSelector, @NonNull RecyclerView rvHour,
      @NonNull RecyclerView rvMinute) {
    this.rootView = rootView;
    this.csSelector = csSelector;
    this.rvHour = rvHour;
    this.rvMinute = rvMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollerTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout's own root, which bind needs; with
    // a non-null parent it still gets matching LayoutParams.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Checks cs_selector, then rv_hour, then rv_minute; a miss at rv_hour leaves id set to
    // R.id.rv_hour and rv_minute is never looked up.
    missingId: {
      id = R.id.cs_selector;
      ConstraintLayout csSelector = rootView.findViewById(id);
      if (csSelector == null) {
        break missingId;
      }

      id = R.id.rv_hour;
      RecyclerView rvHour = rootView.findViewById(id);
      if (rvHour == null) {
        break missingId;
      }

      id = R.id.rv_minute;
      RecyclerView rvMinute = rootView.findViewById(id);
      if (rvMinute == null) {
        break missingId;
      }

      // Both the root and csSelector are ConstraintLayouts, but only the root is cast; csSelector
      // is typed by the findViewById assignment above.
      return new LayoutScrollerTimepickerBinding((ConstraintLayout) rootView, csSelector, rvHour,
          rvMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

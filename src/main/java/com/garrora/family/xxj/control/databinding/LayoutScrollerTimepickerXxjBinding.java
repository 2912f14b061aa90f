/*
 * Wraps an inflated time-picker layout so callers can reach its selector container and its hour
 * and minute lists as typed fields. Either inflate overload parses the layout resource and passes
 * the root to bind. bind looks up each required child by id and builds the holder. A view inflated
 * elsewhere can go straight to bind.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;

public final class LayoutScrollerTimepickerXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csSelector;

  @NonNull
  public final RecyclerView rvHour;

  @NonNull
  public final RecyclerView rvMinute;

  private LayoutScrollerTimepickerXxjBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutScrollerTimepickerXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets a non-null parent supply the root's
    // layout params. Attaching happens separately below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerXxjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup. A break therefore leaves the id of the first
    // missing view, checked in the order selector, hour, minute.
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

      return new LayoutScrollerTimepickerXxjBinding((ConstraintLayout) rootView, csSelector, rvHour,
          rvMinute);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

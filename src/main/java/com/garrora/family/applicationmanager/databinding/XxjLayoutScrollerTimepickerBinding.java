/*
 * Binds the scroller time-picker layout: a ConstraintLayout root with a guideline, a RecyclerView
 * each for hours and minutes, and an hour TextView. Inflate creates the tree and optionally
 * attaches it, then bind resolves the four children in a fixed order. Bind returns a holder only
 * when all four are found; otherwise it throws naming the first missing one. The fields are final,
 * so a binding always refers to the views it was built from.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.applicationmanager.R;

public final class XxjLayoutScrollerTimepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and draws nothing. It is
   * still a required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rvHour;

  @NonNull
  public final RecyclerView rvMinute;

  @NonNull
  public final TextView tvHour;

  private XxjLayoutScrollerTimepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView rvHour, @NonNull RecyclerView rvMinute,
      @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.rvHour = rvHour;
    this.rvMinute = rvMinute;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxjLayoutScrollerTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxjLayoutScrollerTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the parent only provides layout params. Attaching happens just below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xxj_layout_scroller_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxjLayoutScrollerTimepickerBinding bind(@NonNull View rootView) {
    int id;
    // The block gives one exit for all failed lookups, and id always holds the view last searched.
    missingId: {
      // The lookup order is guideline, rv_hour, rv_minute, tv_hour. If rv_hour and tv_hour were
      // both absent, the error would report rv_hour.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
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

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      // Reached only after all four views are found. The root is cast, so the layout's top element
      // must be a ConstraintLayout.
      return new XxjLayoutScrollerTimepickerBinding((ConstraintLayout) rootView, guideline, rvHour,
          rvMinute, tvHour);
    }
    // The int id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

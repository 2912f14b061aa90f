/*
 * Inflates or wraps the pad_home_item_plan_header layout, exposing its ConstraintLayout root and a
 * single RoundTextView. bind performs the one lookup and either builds the binding or throws
 * naming the missing id.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.xxk.home.R;

public final class PadHomeItemPlanHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView viewPlanCalendar;

  /**
   * Private; only bind calls this, after its null check on viewPlanCalendar.
   */
  private PadHomeItemPlanHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView viewPlanCalendar) {
    this.rootView = rootView;
    this.viewPlanCalendar = viewPlanCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeItemPlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeItemPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if supplied; addView below is the only attach step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.pad_home_item_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeItemPlanHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break leaves id set to R.id.viewPlanCalendar, so the exception below
    // names that view rather than a bare number.
    missingId: {
      id = R.id.viewPlanCalendar;
      RoundTextView viewPlanCalendar = rootView.findViewById(id);
      if (viewPlanCalendar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PadHomeItemPlanHeaderBinding((ConstraintLayout) rootView, viewPlanCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

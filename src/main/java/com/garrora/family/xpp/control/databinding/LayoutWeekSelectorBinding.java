/*
 * Binds the layout_week_selector layout, exposing its LinearLayout container and title text view
 * as non-null fields. inflate builds the tree from the resource and passes its root to bind, which
 * finds both children by id and builds the binding only if both exist. Filling llWeek with child
 * views is left to the caller; this class holds only the references found at bind time.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;

public final class LayoutWeekSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final TextView tvWeekTitle;

  private LayoutWeekSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llWeek, @NonNull TextView tvWeekTitle) {
    this.rootView = rootView;
    this.llWeek = llWeek;
    this.tvWeekTitle = tvWeekTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeekSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view equal to the layout's root, which bind needs; a
    // non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_week_selector, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeekSelectorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // ll_week is checked before tv_week_title, so when both are missing only ll_week is named.
    missingId: {
      id = R.id.ll_week;
      LinearLayout llWeek = rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.tv_week_title;
      TextView tvWeekTitle = rootView.findViewById(id);
      if (tvWeekTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new LayoutWeekSelectorBinding((ConstraintLayout) rootView, llWeek, tvWeekTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

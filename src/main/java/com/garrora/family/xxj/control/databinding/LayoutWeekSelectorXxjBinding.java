/*
 * Wraps an inflated week-selector layout, exposing its row container and title as typed fields.
 * inflate reads the layout and hands the root to bind, which resolves both children by id or
 * throws naming the first one missing.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;

public final class LayoutWeekSelectorXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final TextView tvWeekTitle;

  private LayoutWeekSelectorXxjBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutWeekSelectorXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeekSelectorXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses a non-null parent for layout params. The explicit
    // addView follows only when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_week_selector_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeekSelectorXxjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a break, id names whichever lookup failed first, ll_week before tv_week_title.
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

      return new LayoutWeekSelectorXxjBinding((ConstraintLayout) rootView, llWeek, tvWeekTitle);
    }
    // Reached only through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

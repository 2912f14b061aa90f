/*
 * Wraps one inflated time-picker item view, giving its ConstraintLayout root and the tv_time_show
 * TextView without further lookups. Both inflate overloads end in bind, which finds the one
 * required child or throws. The one-argument overload inflates with no parent, so the view is
 * detached and has no parent layout params.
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

public final class LayoutScrollerTimepickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTimeShow;

  private LayoutScrollerTimepickerItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutScrollerTimepickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply layout params. It is attached by hand just
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id holding the missing
    // view's id for the error message.
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, and any other root
      // throws ClassCastException.
      return new LayoutScrollerTimepickerItemBinding((ConstraintLayout) rootView, tvTimeShow);
    }
    // getResourceName turns the int id into a readable name such as "…:id/tv_time_show" for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

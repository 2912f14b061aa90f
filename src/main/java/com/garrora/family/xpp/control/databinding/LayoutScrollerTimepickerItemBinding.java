/*
 * Binds the single-text item layout layout_scroller_timepicker_item so the text view can be
 * reached as tvTimeShow. inflate builds the tree from the resource and passes its root to bind,
 * which finds that one child by id and throws if it is absent.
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
    // Used without a parent, the root's layout_* attributes are not turned into LayoutParams, so
    // the container that receives the root must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this layout's root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.layout_scroller_timepicker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollerTimepickerItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // With one required view, the error path runs only when tv_time_show is missing, and id then
    // holds R.id.tv_time_show.
    missingId: {
      id = R.id.tv_time_show;
      TextView tvTimeShow = rootView.findViewById(id);
      if (tvTimeShow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new LayoutScrollerTimepickerItemBinding((ConstraintLayout) rootView, tvTimeShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

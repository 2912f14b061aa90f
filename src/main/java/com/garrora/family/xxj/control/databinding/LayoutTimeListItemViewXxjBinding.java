/*
 * Wraps an inflated list-item layout so callers can reach its switch image and its three text
 * views as typed fields. Both inflate overloads read the layout and delegate to bind. bind finds
 * each child by id and fails on the first one absent. The private constructor means every instance
 * comes from bind with all four views present.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;

public final class LayoutTimeListItemViewXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvDayToday;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  private LayoutTimeListItemViewXxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSwitch, @NonNull TextView tvDayToday, @NonNull TextView tvItemTitle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.tvDayToday = tvDayToday;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeListItemViewXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeListItemViewXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, only by the addView below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_time_list_item_view_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeListItemViewXxjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so after a break it holds the first missing id. The order
    // checked is switch, day label, title, time.
    missingId: {
      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_dayToday;
      TextView tvDayToday = rootView.findViewById(id);
      if (tvDayToday == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new LayoutTimeListItemViewXxjBinding((ConstraintLayout) rootView, ivSwitch,
          tvDayToday, tvItemTitle, tvTime);
    }
    // The resource name, not the bare integer, goes into the message, so it reads as the id
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

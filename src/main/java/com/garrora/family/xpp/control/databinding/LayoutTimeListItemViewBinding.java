/*
 * Binds the list row layout layout_time_list_item_view, exposing an image view and four text views
 * as non-null fields. inflate builds a row from the resource, optionally adds it to a parent, and
 * passes its root to bind, which checks each id in turn and builds the binding only when all five
 * are found. bind can also be called alone on a row view inflated elsewhere, provided its root is
 * a ConstraintLayout.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;

public final class LayoutTimeListItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvDayToday;

  @NonNull
  public final TextView tvItemSubtitle;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  private LayoutTimeListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSwitch, @NonNull TextView tvDayToday, @NonNull TextView tvItemSubtitle,
      @NonNull TextView tvItemTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.tvDayToday = tvDayToday;
    this.tvItemSubtitle = tvItemSubtitle;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return value is the row root itself; a non-null parent
    // still gives the root LayoutParams that fit that parent.
    View root = inflater.inflate(R.layout.layout_time_list_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeListItemViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Order of checks is iv_switch, tv_dayToday, tv_item_subtitle, tv_item_title, tv_time; if
    // tv_item_subtitle is missing, id holds R.id.tv_item_subtitle at the break and the last two
    // ids are never searched.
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

      id = R.id.tv_item_subtitle;
      TextView tvItemSubtitle = rootView.findViewById(id);
      if (tvItemSubtitle == null) {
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

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the row's root is not a ConstraintLayout.
      return new LayoutTimeListItemViewBinding((ConstraintLayout) rootView, ivSwitch, tvDayToday,
          tvItemSubtitle, tvItemTitle, tvTime);
    }
    // The message carries the resource name, so the exception names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the include_time_set_xxj layout, whose root is a ConstraintLayout, to a holder with an
 * ImageView and two TextViews. inflate builds the tree from the layout resource and calls bind.
 * bind finds iv_right_arrow, tv_item_time and tv_title in that order and builds the instance
 * through the private constructor only if all three exist.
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

public final class IncludeTimeSetXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvTitle;

  private IncludeTimeSetXxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightArrow, @NonNull TextView tvItemTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.tvItemTime = tvItemTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTimeSetXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTimeSetXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, not parent, so bind always gets
    // the layout root; adding to parent happens only on request.
    View root = inflater.inflate(R.layout.include_time_set_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTimeSetXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // The first absent id stops the checks. For example, if tv_item_time and tv_title are both
      // missing, the break comes at tv_item_time and the message names that id.
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = rootView.findViewById(id);
      if (tvItemTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new IncludeTimeSetXxjBinding((ConstraintLayout) rootView, ivRightArrow, tvItemTime,
          tvTitle);
    }
    // id is still the failed id here, and getResourceName gives its name in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

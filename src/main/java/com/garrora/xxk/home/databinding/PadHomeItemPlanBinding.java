/*
 * Inflates or wraps the pad_home_item_plan layout, exposing its RelativeLayout root, two
 * ImageViews, two TextViews and three RoundTextViews. The inflate overloads route to bind, which
 * resolves seven ids one after another, stops at the first absent one and throws with its resource
 * name, so a constructed binding has every field set.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.xxk.home.R;

public final class PadHomeItemPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView viewBackImage;

  @NonNull
  public final ImageView viewBackImageDes;

  @NonNull
  public final RoundTextView viewPlanCircle;

  @NonNull
  public final TextView viewPlanDes;

  @NonNull
  public final TextView viewPlanName;

  @NonNull
  public final RoundTextView viewPlanTime;

  @NonNull
  public final RoundTextView viewProgress;

  /**
   * Parameter order mirrors bind's lookup order; the constructor only stores references and checks
   * nothing itself.
   */
  private PadHomeItemPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView viewBackImage, @NonNull ImageView viewBackImageDes,
      @NonNull RoundTextView viewPlanCircle, @NonNull TextView viewPlanDes,
      @NonNull TextView viewPlanName, @NonNull RoundTextView viewPlanTime,
      @NonNull RoundTextView viewProgress) {
    this.rootView = rootView;
    this.viewBackImage = viewBackImage;
    this.viewBackImageDes = viewBackImageDes;
    this.viewPlanCircle = viewPlanCircle;
    this.viewPlanDes = viewPlanDes;
    this.viewPlanName = viewPlanName;
    this.viewPlanTime = viewPlanTime;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root params suited to that parent; addView then
    // attaches only when attachToParent is true, and a null parent there throws.
    View root = inflater.inflate(R.layout.pad_home_item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeItemPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so whichever find returns null first decides the
    // message; a missing viewPlanTime means the five lookups before it resolved and id equals
    // R.id.viewPlanTime.
    missingId: {
      id = R.id.viewBackImage;
      ImageView viewBackImage = rootView.findViewById(id);
      if (viewBackImage == null) {
        break missingId;
      }

      id = R.id.viewBackImageDes;
      ImageView viewBackImageDes = rootView.findViewById(id);
      if (viewBackImageDes == null) {
        break missingId;
      }

      id = R.id.viewPlanCircle;
      // The found view is cast to RoundTextView by this assignment, so a view with this id of
      // another class fails with ClassCastException here rather than reaching the null check.
      RoundTextView viewPlanCircle = rootView.findViewById(id);
      if (viewPlanCircle == null) {
        break missingId;
      }

      id = R.id.viewPlanDes;
      TextView viewPlanDes = rootView.findViewById(id);
      if (viewPlanDes == null) {
        break missingId;
      }

      id = R.id.viewPlanName;
      TextView viewPlanName = rootView.findViewById(id);
      if (viewPlanName == null) {
        break missingId;
      }

      id = R.id.viewPlanTime;
      RoundTextView viewPlanTime = rootView.findViewById(id);
      if (viewPlanTime == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      RoundTextView viewProgress = rootView.findViewById(id);
      if (viewProgress == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws if the layout's root has another class.
      return new PadHomeItemPlanBinding((RelativeLayout) rootView, viewBackImage, viewBackImageDes,
          viewPlanCircle, viewPlanDes, viewPlanName, viewPlanTime, viewProgress);
    }
    // getResourceName yields the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the pad_home_item_function layout, exposing its FrameLayout root and four
 * TextViews. Both inflate overloads defer to bind, which looks up the four ids in a fixed order
 * and builds the binding only if all resolve, otherwise throwing with the first missing id's
 * resource name.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class PadHomeItemFunctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewAllPlan;

  @NonNull
  public final TextView viewAppControl;

  @NonNull
  public final TextView viewFunctionControl;

  @NonNull
  public final TextView viewTimeControl;

  /**
   * Private; bind is the only caller, so each public field is non-null once constructed.
   */
  private PadHomeItemFunctionBinding(@NonNull FrameLayout rootView, @NonNull TextView viewAllPlan,
      @NonNull TextView viewAppControl, @NonNull TextView viewFunctionControl,
      @NonNull TextView viewTimeControl) {
    this.rootView = rootView;
    this.viewAllPlan = viewAllPlan;
    this.viewAppControl = viewAppControl;
    this.viewFunctionControl = viewFunctionControl;
    this.viewTimeControl = viewTimeControl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params; the view joins it only through addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pad_home_item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeItemFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run viewAllPlan, viewAppControl, viewFunctionControl, viewTimeControl; if the first
    // two resolve and viewFunctionControl does not, id still holds R.id.viewFunctionControl at the
    // break, and that name is reported.
    missingId: {
      id = R.id.viewAllPlan;
      TextView viewAllPlan = rootView.findViewById(id);
      if (viewAllPlan == null) {
        break missingId;
      }

      id = R.id.viewAppControl;
      TextView viewAppControl = rootView.findViewById(id);
      if (viewAppControl == null) {
        break missingId;
      }

      id = R.id.viewFunctionControl;
      TextView viewFunctionControl = rootView.findViewById(id);
      if (viewFunctionControl == null) {
        break missingId;
      }

      id = R.id.viewTimeControl;
      TextView viewTimeControl = rootView.findViewById(id);
      if (viewTimeControl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new PadHomeItemFunctionBinding((FrameLayout) rootView, viewAllPlan, viewAppControl,
          viewFunctionControl, viewTimeControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

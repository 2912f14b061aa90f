/*
 * Inflates or wraps the pad_home_item_wx layout, exposing its RelativeLayout root, a TextView and
 * a LinearLayout. Both inflate overloads end in bind, which checks the two children in order and
 * throws on the first missing one.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class PadHomeItemWxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewToAddKF;

  @NonNull
  public final LinearLayout viewUserKF;

  /**
   * Private; reached only from bind once both children are found non-null.
   */
  private PadHomeItemWxBinding(@NonNull RelativeLayout rootView, @NonNull TextView viewToAddKF,
      @NonNull LinearLayout viewUserKF) {
    this.rootView = rootView;
    this.viewToAddKF = viewToAddKF;
    this.viewUserKF = viewUserKF;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeItemWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeItemWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes layout params only; attaching happens through addView, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pad_home_item_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeItemWxBinding bind(@NonNull View rootView) {
    int id;
    // If viewToAddKF is found but viewUserKF is not, id holds R.id.viewUserKF at the break, so the
    // exception names viewUserKF.
    missingId: {
      id = R.id.viewToAddKF;
      TextView viewToAddKF = rootView.findViewById(id);
      if (viewToAddKF == null) {
        break missingId;
      }

      id = R.id.viewUserKF;
      LinearLayout viewUserKF = rootView.findViewById(id);
      if (viewUserKF == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PadHomeItemWxBinding((RelativeLayout) rootView, viewToAddKF, viewUserKF);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

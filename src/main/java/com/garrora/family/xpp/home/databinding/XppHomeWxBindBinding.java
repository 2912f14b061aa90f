/*
 * Inflates or wraps the xpp_home_wx_bind layout, exposing its RelativeLayout root, the viewToAddKF
 * TextView and the viewUserKF LinearLayout. Both inflate overloads end in bind, which resolves the
 * two children by id in that order and throws a NullPointerException naming the first id not
 * found.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppHomeWxBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewToAddKF;

  @NonNull
  public final LinearLayout viewUserKF;

  private XppHomeWxBindBinding(@NonNull RelativeLayout rootView, @NonNull TextView viewToAddKF,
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
  public static XppHomeWxBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeWxBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout parameters.
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.xpp_home_wx_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeWxBindBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewToAddKF;
      TextView viewToAddKF = rootView.findViewById(id);
      if (viewToAddKF == null) {
        break missingId;
      }

      // Reached only after viewToAddKF was found, so a layout lacking both views is reported as
      // missing viewToAddKF.
      id = R.id.viewUserKF;
      LinearLayout viewUserKF = rootView.findViewById(id);
      if (viewUserKF == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the argument to be the layout's root.
      return new XppHomeWxBindBinding((RelativeLayout) rootView, viewToAddKF, viewUserKF);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

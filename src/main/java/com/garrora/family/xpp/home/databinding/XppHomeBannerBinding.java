/*
 * Wraps the xpp_home_banner layout, whose root is itself an ImageView. The binding therefore has
 * no id lookup: bind checks the argument for null and uses the same view both as the root and as
 * viewImageBanner.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Holds the same object as rootView, so changes made through either reference act on one
   * ImageView.
   */
  @NonNull
  public final ImageView viewImageBanner;

  private XppHomeBannerBinding(@NonNull ImageView rootView, @NonNull ImageView viewImageBanner) {
    this.rootView = rootView;
    this.viewImageBanner = viewImageBanner;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xpp_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView fails here with ClassCastException before any binding is
    // built.
    ImageView viewImageBanner = (ImageView) rootView;

    return new XppHomeBannerBinding((ImageView) rootView, viewImageBanner);
  }
}

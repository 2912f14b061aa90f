/*
 * Inflates or wraps the xpp_home_rv_banner layout, exposing its ConstraintLayout root and the
 * viewXppBanner Banner view inside it. inflate builds the tree and passes it to bind, which finds
 * the Banner by id or throws a NullPointerException naming the missing id.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;
import com.to.aboomy.pager2banner.Banner;

public final class XppHomeRvBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner viewXppBanner;

  private XppHomeRvBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner viewXppBanner) {
    this.rootView = rootView;
    this.viewXppBanner = viewXppBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeRvBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeRvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the root is added to parent afterwards only when
    // attachToParent is true, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.xpp_home_rv_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeRvBannerBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewXppBanner;
      Banner viewXppBanner = rootView.findViewById(id);
      if (viewXppBanner == null) {
        break missingId;
      }

      // The cast to ConstraintLayout expects the layout's root as the argument.
      return new XppHomeRvBannerBinding((ConstraintLayout) rootView, viewXppBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

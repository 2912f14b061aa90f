/*
 * Wraps the xpp_footer_no_more layout, whose RelativeLayout root is the only view exposed; with no
 * child ids to resolve, bind only checks for null and casts.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppFooterNoMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private XppFooterNoMoreBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppFooterNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppFooterNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root is attached through addView below, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.xpp_footer_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppFooterNoMoreBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument, which the annotation forbids but cannot stop, into
    // a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new XppFooterNoMoreBinding((RelativeLayout) rootView);
  }
}

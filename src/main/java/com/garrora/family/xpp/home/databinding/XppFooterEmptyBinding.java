/*
 * Inflates or wraps the xpp_footer_empty layout, holding its LinearLayout root and the
 * titleHeaderDate TextView found inside it. inflate builds the view tree and hands it to bind,
 * which is the single place that resolves the child and checks that it exists.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppFooterEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleHeaderDate;

  private XppFooterEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleHeaderDate) {
    this.rootView = rootView;
    this.titleHeaderDate = titleHeaderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppFooterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppFooterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout's root take layout parameters from
    // parent without being added to it. The later addView call needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.xpp_footer_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppFooterEmptyBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.titleHeaderDate;
      TextView titleHeaderDate = rootView.findViewById(id);
      if (titleHeaderDate == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes bind receives the layout's own root, not some other view.
      return new XppFooterEmptyBinding((LinearLayout) rootView, titleHeaderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the xpp_home_record_header layout, exposing its RelativeLayout root with the
 * titleHeaderDate and titleHeaderStudyTime TextViews. The inflate overloads only build the view
 * tree and pass it to bind. bind resolves the two children by id in that order and throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppHomeRecordHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleHeaderDate;

  @NonNull
  public final TextView titleHeaderStudyTime;

  private XppHomeRecordHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleHeaderDate, @NonNull TextView titleHeaderStudyTime) {
    this.rootView = rootView;
    this.titleHeaderDate = titleHeaderDate;
    this.titleHeaderStudyTime = titleHeaderStudyTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a supplied parent only provides layout parameters and
    // addView below does the attaching. The overload without a parent passes null and false.
    View root = inflater.inflate(R.layout.xpp_home_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeRecordHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.titleHeaderDate;
      TextView titleHeaderDate = rootView.findViewById(id);
      if (titleHeaderDate == null) {
        break missingId;
      }

      // Checked second, so this id is reported only when titleHeaderDate was found.
      id = R.id.titleHeaderStudyTime;
      TextView titleHeaderStudyTime = rootView.findViewById(id);
      if (titleHeaderStudyTime == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be passed.
      return new XppHomeRecordHeaderBinding((RelativeLayout) rootView, titleHeaderDate,
          titleHeaderStudyTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

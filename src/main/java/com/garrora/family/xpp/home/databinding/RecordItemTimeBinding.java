/*
 * Inflates or wraps the record_item_time layout and exposes its RoundConstraintLayout root and the
 * viewTimeHour TextView. Both inflate overloads end in bind, which looks the child up by id and
 * throws a NullPointerException naming the id when that child is absent.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;
import com.garrora.tiku.roundview.RoundConstraintLayout;

public final class RecordItemTimeBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final TextView viewTimeHour;

  private RecordItemTimeBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull TextView viewTimeHour) {
    this.rootView = rootView;
    this.viewTimeHour = viewTimeHour;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so the parent only supplies layout
    // parameters. Attaching happens below, and only when asked for, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.record_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemTimeBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewTimeHour;
      TextView viewTimeHour = rootView.findViewById(id);
      if (viewTimeHour == null) {
        break missingId;
      }

      // The root is cast to RoundConstraintLayout, so binding a view whose root is another type
      // throws ClassCastException.
      return new RecordItemTimeBinding((RoundConstraintLayout) rootView, viewTimeHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

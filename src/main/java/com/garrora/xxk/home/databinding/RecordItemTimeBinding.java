/*
 * Binds the record_item_time layout, whose root is a RoundConstraintLayout holding one hour text
 * view. inflate creates the views and passes the root to bind, which resolves the text view by id
 * and wraps both views in the holder.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.tiku.roundview.RoundConstraintLayout;
import com.garrora.xxk.home.R;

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
    View root = inflater.inflate(R.layout.record_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemTimeBinding bind(@NonNull View rootView) {
    // Look up the required view; if it is missing, report its id.
    int id;
    // With a single required view, a break here can only mean viewTimeHour was not found.
    missingId: {
      id = R.id.viewTimeHour;
      TextView viewTimeHour = rootView.findViewById(id);
      if (viewTimeHour == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RoundConstraintLayout; any other root type fails
      // with ClassCastException instead of the missing-view message.
      return new RecordItemTimeBinding((RoundConstraintLayout) rootView, viewTimeHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

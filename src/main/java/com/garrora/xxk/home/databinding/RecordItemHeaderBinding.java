/*
 * Holds the title text view and date text view of the record_item_header layout, whose root is a
 * ConstraintLayout. inflate creates the layout, adds it to the parent only when asked, and then
 * calls bind. bind resolves both children by id and fails fast with the missing id's resource name
 * if either is absent, so a returned binding always has both fields set.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class RecordItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewDataTitle;

  @NonNull
  public final TextView viewDateBtn;

  private RecordItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewDataTitle, @NonNull TextView viewDateBtn) {
    this.rootView = rootView;
    this.viewDataTitle = viewDataTitle;
    this.viewDateBtn = viewDateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemHeaderBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // After a break, id still holds the id of the view just looked up: if viewDataTitle is found
    // but viewDateBtn is not, id equals R.id.viewDateBtn and the message names that resource.
    missingId: {
      id = R.id.viewDataTitle;
      TextView viewDataTitle = rootView.findViewById(id);
      if (viewDataTitle == null) {
        break missingId;
      }

      id = R.id.viewDateBtn;
      TextView viewDateBtn = rootView.findViewById(id);
      if (viewDateBtn == null) {
        break missingId;
      }

      return new RecordItemHeaderBinding((ConstraintLayout) rootView, viewDataTitle, viewDateBtn);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

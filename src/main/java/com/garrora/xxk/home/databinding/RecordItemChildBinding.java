/*
 * Wraps the views of the record_item_child layout so callers reach its description and title text
 * views through typed fields instead of repeated lookups. Both inflate overloads build the view
 * tree and hand its root to bind, which finds each child by id once and creates the holder through
 * the private constructor. bind can also be called on a view that was inflated elsewhere.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class RecordItemChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewRecordItemOneDes;

  @NonNull
  public final TextView viewRecordItemOneTitle;

  private RecordItemChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewRecordItemOneDes, @NonNull TextView viewRecordItemOneTitle) {
    this.rootView = rootView;
    this.viewRecordItemOneDes = viewRecordItemOneDes;
    this.viewRecordItemOneTitle = viewRecordItemOneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply the root's layout params
    // while the returned view stays the layout root rather than the parent; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.record_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemChildBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.viewRecordItemOneDes;
      TextView viewRecordItemOneDes = rootView.findViewById(id);
      if (viewRecordItemOneDes == null) {
        break missingId;
      }

      id = R.id.viewRecordItemOneTitle;
      TextView viewRecordItemOneTitle = rootView.findViewById(id);
      if (viewRecordItemOneTitle == null) {
        break missingId;
      }

      return new RecordItemChildBinding((LinearLayout) rootView, viewRecordItemOneDes,
          viewRecordItemOneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

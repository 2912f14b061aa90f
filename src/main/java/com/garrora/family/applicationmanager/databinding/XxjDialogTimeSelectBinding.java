/*
 * Binds the time-select dialog layout: a ConstraintLayout root holding a ScrollerTimePicker, a
 * title and cancel and confirm TextViews. Inflate creates the view, attaches it to the parent only
 * on request, then hands it to bind. Bind looks up all four children in a fixed order and builds
 * the holder only if every one exists. If any is absent, it throws naming the first missing id.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.applicationmanager.R;
import com.garrora.family.applicationmanager.component.ScrollerTimePicker;

public final class XxjDialogTimeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollerTimePicker pickerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private XxjDialogTimeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollerTimePicker pickerView, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pickerView = pickerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxjDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxjDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false yields layout params from it, while the returned
    // root stays the inflated view. The addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.xxj_dialog_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxjDialogTimeSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit. Each failed lookup breaks out with id set to the view
    // just searched, so one throw serves all four checks.
    missingId: {
      // The lookups run in the order picker, cancel, confirm, title. If both picker_view and
      // tv_title were missing, the message would name picker_view, since the first failure stops
      // the search.
      id = R.id.picker_view;
      ScrollerTimePicker pickerView = rootView.findViewById(id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every field is non-null. The cast requires
      // the root element to be a ConstraintLayout.
      return new XxjDialogTimeSelectBinding((ConstraintLayout) rootView, pickerView, tvCancel,
          tvConfirm, tvTitle);
    }
    // The failing id is resolved to its resource name so that the exception text names the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

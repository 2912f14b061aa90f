/*
 * Wraps the dialog_time_select_xxj layout in a typed holder with its ConstraintLayout root, an
 * XxjScrollerTimePicker and three TextViews. inflate builds the tree from the layout resource and
 * calls bind. bind looks up the four ids in a fixed order, picker_view, tv_cancel, tv_confirm and
 * tv_title, and calls the private constructor only when all four are found. A missing view ends in
 * a NullPointerException that names it.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;
import com.garrora.xxj.control.component.XxjScrollerTimePicker;

public final class DialogTimeSelectXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XxjScrollerTimePicker pickerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogTimeSelectXxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull XxjScrollerTimePicker pickerView, @NonNull TextView tvCancel,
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
  public static DialogTimeSelectXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelectXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent to build layout params but returns
    // the layout root itself, so bind always receives that root; addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_select_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelectXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both tv_cancel and tv_title are absent,
      // the break happens at tv_cancel, so the message names tv_cancel.
      id = R.id.picker_view;
      XxjScrollerTimePicker pickerView = rootView.findViewById(id);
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

      return new DialogTimeSelectXxjBinding((ConstraintLayout) rootView, pickerView, tvCancel,
          tvConfirm, tvTitle);
    }
    // getResourceName turns the failed int id into its resource name in package:type/entry form,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the record_dialog_data layout, exposing its RoundConstraintLayout root, a
 * CalendarLayout, a CalendarView, a RoundTextView and two TextViews. The inflate overloads hand
 * the root to bind, which resolves five ids in order and throws with the name of the first one
 * absent, so each public field of a built binding is non-null.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.garrora.tiku.roundview.RoundConstraintLayout;
import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.xxk.home.R;

public final class RecordDialogDataBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RoundTextView viewBtnEnter;

  @NonNull
  public final TextView viewDailogDateTitle;

  @NonNull
  public final TextView viewDateDialogDes;

  /**
   * Stores references only; bind does all checking before calling here.
   */
  private RecordDialogDataBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull RoundTextView viewBtnEnter, @NonNull TextView viewDailogDateTitle,
      @NonNull TextView viewDateDialogDes) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.viewBtnEnter = viewBtnEnter;
    this.viewDailogDateTitle = viewDailogDateTitle;
    this.viewDateDialogDes = viewDateDialogDes;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false yields layout params for that parent without attaching;
    // the addView below attaches on request and throws if parent is null.
    View root = inflater.inflate(R.layout.record_dialog_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is calendarLayout, calendarView, viewBtnEnter, viewDailogDateTitle,
    // viewDateDialogDes; findViewById searches nested descendants too, so calendarView is found
    // even if it sits inside calendarLayout.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.viewBtnEnter;
      RoundTextView viewBtnEnter = rootView.findViewById(id);
      if (viewBtnEnter == null) {
        break missingId;
      }

      id = R.id.viewDailogDateTitle;
      TextView viewDailogDateTitle = rootView.findViewById(id);
      if (viewDailogDateTitle == null) {
        break missingId;
      }

      id = R.id.viewDateDialogDes;
      TextView viewDateDialogDes = rootView.findViewById(id);
      if (viewDateDialogDes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundConstraintLayout.
      return new RecordDialogDataBinding((RoundConstraintLayout) rootView, calendarLayout,
          calendarView, viewBtnEnter, viewDailogDateTitle, viewDateDialogDes);
    }
    // id still holds the failing lookup here, e.g. R.id.viewBtnEnter when both calendar views
    // resolved and the button did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

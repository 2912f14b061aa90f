/*
 * Binds the fragment_time_update_xxj layout, with a ConstraintLayout root, to a holder of ten
 * named child views. These are a Group, a Guideline, two TimeSelector fields, an ImageView, an
 * AppTitleView, three TextViews and a ZWeekSelector. inflate builds the tree from the layout
 * resource and passes the root to bind. bind looks up all ten ids in field order and stops at the
 * first absent one with a NullPointerException naming it. Only a full set reaches the private
 * constructor, so each field of an instance refers to a view inside the root.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;
import com.garrora.tiku.bar.AppTitleView;
import com.garrora.xxj.control.component.TimeSelector;
import com.garrora.xxj.control.component.ZWeekSelector;

public final class FragmentTimeUpdateXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final TimeSelector endTimeSelector;

  /**
   * A Guideline is only an anchor for constraints and is not drawn, yet bind still requires it, so
   * removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivUpdateContainer;

  @NonNull
  public final TimeSelector startTimeSelector;

  @NonNull
  public final AppTitleView timeTitleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveTime;

  @NonNull
  public final ZWeekSelector weekSelector;

  private FragmentTimeUpdateXxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group buttonGroup, @NonNull TimeSelector endTimeSelector,
      @NonNull Guideline guideline, @NonNull ImageView ivUpdateContainer,
      @NonNull TimeSelector startTimeSelector, @NonNull AppTitleView timeTitleBar,
      @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView tvSaveTime,
      @NonNull ZWeekSelector weekSelector) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.endTimeSelector = endTimeSelector;
    this.guideline = guideline;
    this.ivUpdateContainer = ivUpdateContainer;
    this.startTimeSelector = startTimeSelector;
    this.timeTitleBar = timeTitleBar;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvSaveTime = tvSaveTime;
    this.weekSelector = weekSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeUpdateXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeUpdateXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than parent, which bind
    // must cast; addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_time_update_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeUpdateXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // The order here decides the reported id. For example, if guideline and week_selector are
      // both missing, id is guideline when the break occurs, since it is checked third.
      id = R.id.button_group;
      Group buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.end_time_selector;
      // The unchecked cast from findViewById means a view of another type under this id throws
      // ClassCastException here; the null check catches only an absent id.
      TimeSelector endTimeSelector = rootView.findViewById(id);
      if (endTimeSelector == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_update_container;
      ImageView ivUpdateContainer = rootView.findViewById(id);
      if (ivUpdateContainer == null) {
        break missingId;
      }

      id = R.id.start_time_selector;
      TimeSelector startTimeSelector = rootView.findViewById(id);
      if (startTimeSelector == null) {
        break missingId;
      }

      id = R.id.time_title_bar;
      AppTitleView timeTitleBar = rootView.findViewById(id);
      if (timeTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_time;
      TextView tvSaveTime = rootView.findViewById(id);
      if (tvSaveTime == null) {
        break missingId;
      }

      id = R.id.week_selector;
      ZWeekSelector weekSelector = rootView.findViewById(id);
      if (weekSelector == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the argument order matches the private
      // constructor, which is the alphabetical field order.
      return new FragmentTimeUpdateXxjBinding((ConstraintLayout) rootView, buttonGroup,
          endTimeSelector, guideline, ivUpdateContainer, startTimeSelector, timeTitleBar, tvCancel,
          tvSave, tvSaveTime, weekSelector);
    }
    // Because every step assigns id before its lookup, id names the view that was not found, and
    // getResourceName turns it into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the twelve views of the activity_app_control layout, so callers reach
 * them as fields instead of looking each one up by id. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind resolves the ids in a fixed order and either builds the object or throws,
 * naming the first id it could not find. Because the constructor is private and only bind calls
 * it, an instance never holds a null view, and getRoot returns the same ConstraintLayout that bind
 * received.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class ActivityAppControlBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the layout's top view itself, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleView deviceControl;

  /**
   * A ConstraintLayout Group draws nothing of its own; changing its visibility applies to every
   * view it references in the layout.
   */
  @NonNull
  public final Group enlightmentGroupController;

  @NonNull
  public final ImageView ivModeChangeContainer;

  @NonNull
  public final ImageView ivModeChangeSwitch;

  @NonNull
  public final ImageView ivPineControlContainer;

  @NonNull
  public final ImageView ivPineControlSwitch;

  @NonNull
  public final ImageView ivStraggleControlContainer;

  @NonNull
  public final ImageView ivStraggleControlSwitch;

  @NonNull
  public final TextView modeDesc;

  @NonNull
  public final TextView tvModeChangeTitle;

  @NonNull
  public final TextView tvPineControlTitle;

  @NonNull
  public final TextView tvTimeControlTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private ActivityAppControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleView deviceControl, @NonNull Group enlightmentGroupController,
      @NonNull ImageView ivModeChangeContainer, @NonNull ImageView ivModeChangeSwitch,
      @NonNull ImageView ivPineControlContainer, @NonNull ImageView ivPineControlSwitch,
      @NonNull ImageView ivStraggleControlContainer, @NonNull ImageView ivStraggleControlSwitch,
      @NonNull TextView modeDesc, @NonNull TextView tvModeChangeTitle,
      @NonNull TextView tvPineControlTitle, @NonNull TextView tvTimeControlTitle) {
    this.rootView = rootView;
    this.deviceControl = deviceControl;
    this.enlightmentGroupController = enlightmentGroupController;
    this.ivModeChangeContainer = ivModeChangeContainer;
    this.ivModeChangeSwitch = ivModeChangeSwitch;
    this.ivPineControlContainer = ivPineControlContainer;
    this.ivPineControlSwitch = ivPineControlSwitch;
    this.ivStraggleControlContainer = ivStraggleControlContainer;
    this.ivStraggleControlSwitch = ivStraggleControlSwitch;
    this.modeDesc = modeDesc;
    this.tvModeChangeTitle = tvModeChangeTitle;
    this.tvPineControlTitle = tvPineControlTitle;
    this.tvTimeControlTitle = tvTimeControlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the root's layout parameters are built for that container. Attaching by hand below
    // keeps the returned value the inflated root; with attachToRoot true the inflater would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_app_control, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppControlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means all twelve views were found, so the throw runs only on failure.
    missingId: {
      id = R.id.device_control;
      // findViewById searches the root and all of its descendants. The assignment casts
      // implicitly, so a view of another class under this id throws ClassCastException rather than
      // being reported as missing.
      AppTitleView deviceControl = rootView.findViewById(id);
      if (deviceControl == null) {
        break missingId;
      }

      id = R.id.enlightment_group_controller;
      Group enlightmentGroupController = rootView.findViewById(id);
      if (enlightmentGroupController == null) {
        break missingId;
      }

      id = R.id.iv_mode_change_container;
      ImageView ivModeChangeContainer = rootView.findViewById(id);
      if (ivModeChangeContainer == null) {
        break missingId;
      }

      id = R.id.iv_mode_change_switch;
      ImageView ivModeChangeSwitch = rootView.findViewById(id);
      if (ivModeChangeSwitch == null) {
        break missingId;
      }

      id = R.id.iv_pine_control_container;
      ImageView ivPineControlContainer = rootView.findViewById(id);
      if (ivPineControlContainer == null) {
        break missingId;
      }

      id = R.id.iv_pine_control_switch;
      ImageView ivPineControlSwitch = rootView.findViewById(id);
      if (ivPineControlSwitch == null) {
        break missingId;
      }

      id = R.id.iv_straggle_control_container;
      ImageView ivStraggleControlContainer = rootView.findViewById(id);
      if (ivStraggleControlContainer == null) {
        break missingId;
      }

      id = R.id.iv_straggle_control_switch;
      ImageView ivStraggleControlSwitch = rootView.findViewById(id);
      if (ivStraggleControlSwitch == null) {
        break missingId;
      }

      id = R.id.mode_desc;
      TextView modeDesc = rootView.findViewById(id);
      if (modeDesc == null) {
        break missingId;
      }

      id = R.id.tv_mode_change_title;
      TextView tvModeChangeTitle = rootView.findViewById(id);
      if (tvModeChangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_pine_control_title;
      TextView tvPineControlTitle = rootView.findViewById(id);
      if (tvPineControlTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_control_title;
      TextView tvTimeControlTitle = rootView.findViewById(id);
      if (tvTimeControlTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, matching the type of
      // rootView.
      return new ActivityAppControlBinding((ConstraintLayout) rootView, deviceControl,
          enlightmentGroupController, ivModeChangeContainer, ivModeChangeSwitch,
          ivPineControlContainer, ivPineControlSwitch, ivStraggleControlContainer,
          ivStraggleControlSwitch, modeDesc, tvModeChangeTitle, tvPineControlTitle,
          tvTimeControlTitle);
    }
    // Converts the numeric id into its resource name in package:type/entry form. For example, a
    // failure at the mode_desc lookup names that entry, which points straight at the layout
    // element to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; lookups later in the order never run once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

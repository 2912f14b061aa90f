/*
 * Binds the activity_application_setting layout to typed fields. Under a ConstraintLayout root sit
 * a title bar, two ConstraintLayout rows, three ImageViews, a RelativeLayout and two TextViews.
 * inflate builds the tree from the layout resource and hands it to bind, which resolves all nine
 * children by ID before constructing the binding. Callers then use the public fields and getRoot
 * instead of searching the tree themselves.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.applicationmanager.R;
import com.garrora.tiku.bar.AppTitleView;

public final class ActivityApplicationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleView appTitle;

  @NonNull
  public final ConstraintLayout clUsePermission;

  @NonNull
  public final ConstraintLayout clUseTime;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSwitchPermission;

  @NonNull
  public final ImageView ivSwitchUseTime;

  @NonNull
  public final RelativeLayout rlUseTime;

  @NonNull
  public final TextView tvPermissionDes;

  @NonNull
  public final TextView tvUseTime;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which checks
   * that every argument was found and is non-null.
   */
  private ActivityApplicationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleView appTitle, @NonNull ConstraintLayout clUsePermission,
      @NonNull ConstraintLayout clUseTime, @NonNull ImageView ivRight,
      @NonNull ImageView ivSwitchPermission, @NonNull ImageView ivSwitchUseTime,
      @NonNull RelativeLayout rlUseTime, @NonNull TextView tvPermissionDes,
      @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.clUsePermission = clUsePermission;
    this.clUseTime = clUseTime;
    this.ivRight = ivRight;
    this.ivSwitchPermission = ivSwitchPermission;
    this.ivSwitchUseTime = ivSwitchUseTime;
    this.rlUseTime = rlUseTime;
    this.tvPermissionDes = tvPermissionDes;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params suited to
    // that parent. The addView below then attaches it only when asked, and needs a non-null parent
    // to do so.
    View root = inflater.inflate(R.layout.activity_application_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so if several views are absent the
    // exception names the first one checked, for example app_title before tv_use_time.
    missingId: {
      id = R.id.app_title;
      AppTitleView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.cl_use_permission;
      ConstraintLayout clUsePermission = rootView.findViewById(id);
      if (clUsePermission == null) {
        break missingId;
      }

      id = R.id.cl_use_time;
      ConstraintLayout clUseTime = rootView.findViewById(id);
      if (clUseTime == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_switch_permission;
      ImageView ivSwitchPermission = rootView.findViewById(id);
      if (ivSwitchPermission == null) {
        break missingId;
      }

      id = R.id.iv_switch_use_time;
      ImageView ivSwitchUseTime = rootView.findViewById(id);
      if (ivSwitchUseTime == null) {
        break missingId;
      }

      id = R.id.rl_use_time;
      RelativeLayout rlUseTime = rootView.findViewById(id);
      if (rlUseTime == null) {
        break missingId;
      }

      id = R.id.tv_permission_des;
      TextView tvPermissionDes = rootView.findViewById(id);
      if (tvPermissionDes == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = rootView.findViewById(id);
      if (tvUseTime == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new ActivityApplicationSettingBinding((ConstraintLayout) rootView, appTitle,
          clUsePermission, clUseTime, ivRight, ivSwitchPermission, ivSwitchUseTime, rlUseTime,
          tvPermissionDes, tvUseTime);
    }
    // getResourceName turns the numeric ID left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

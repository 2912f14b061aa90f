/*
 * Binds the fragment_time_list_xxj layout, whose root is a ConstraintLayout, to a holder with
 * eight named child views. inflate builds the view tree from the layout resource and forwards its
 * root to bind. bind looks up cs_button, iv_add, iv_btn_add_time, iv_time_control_container,
 * iv_time_control_switch, rv_time_list, time_title_bar and tv_time_control_title in that order.
 * Only when all eight are found does it build an instance through the private constructor, and any
 * gap raises a NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class FragmentTimeListXxjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout here, so the layout's cs_button view must be a ConstraintLayout or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout csButton;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBtnAddTime;

  /**
   * Typed as ImageView, so the view with id iv_time_control_container in this layout must be an
   * ImageView.
   */
  @NonNull
  public final ImageView ivTimeControlContainer;

  @NonNull
  public final ImageView ivTimeControlSwitch;

  @NonNull
  public final RecyclerView rvTimeList;

  @NonNull
  public final AppTitleView timeTitleBar;

  @NonNull
  public final TextView tvTimeControlTitle;

  private FragmentTimeListXxjBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csButton, @NonNull ImageView ivAdd, @NonNull ImageView ivBtnAddTime,
      @NonNull ImageView ivTimeControlContainer, @NonNull ImageView ivTimeControlSwitch,
      @NonNull RecyclerView rvTimeList, @NonNull AppTitleView timeTitleBar,
      @NonNull TextView tvTimeControlTitle) {
    this.rootView = rootView;
    this.csButton = csButton;
    this.ivAdd = ivAdd;
    this.ivBtnAddTime = ivBtnAddTime;
    this.ivTimeControlContainer = ivTimeControlContainer;
    this.ivTimeControlSwitch = ivTimeControlSwitch;
    this.rvTimeList = rvTimeList;
    this.timeTitleBar = timeTitleBar;
    this.tvTimeControlTitle = tvTimeControlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeListXxjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeListXxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent, so bind always gets the
    // view it must cast; attaching to parent is done only when asked.
    View root = inflater.inflate(R.layout.fragment_time_list_xxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeListXxjBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // The checks run in field order and each sets id first, so the first gap wins. For example,
      // with cs_button present but iv_btn_add_time and tv_time_control_title missing, the break
      // happens at iv_btn_add_time and that is the name reported.
      id = R.id.cs_button;
      ConstraintLayout csButton = rootView.findViewById(id);
      if (csButton == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_btn_add_time;
      ImageView ivBtnAddTime = rootView.findViewById(id);
      if (ivBtnAddTime == null) {
        break missingId;
      }

      id = R.id.iv_time_control_container;
      // The assignment from findViewById carries an unchecked cast, so a view of another type
      // under this id throws ClassCastException here instead of reaching the null check.
      ImageView ivTimeControlContainer = rootView.findViewById(id);
      if (ivTimeControlContainer == null) {
        break missingId;
      }

      id = R.id.iv_time_control_switch;
      ImageView ivTimeControlSwitch = rootView.findViewById(id);
      if (ivTimeControlSwitch == null) {
        break missingId;
      }

      id = R.id.rv_time_list;
      RecyclerView rvTimeList = rootView.findViewById(id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.time_title_bar;
      AppTitleView timeTitleBar = rootView.findViewById(id);
      if (timeTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_time_control_title;
      TextView tvTimeControlTitle = rootView.findViewById(id);
      if (tvTimeControlTitle == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTimeListXxjBinding((ConstraintLayout) rootView, csButton, ivAdd,
          ivBtnAddTime, ivTimeControlContainer, ivTimeControlSwitch, rvTimeList, timeTitleBar,
          tvTimeControlTitle);
    }
    // id is declared outside the labelled block, so it is still in scope and still holds the
    // failed id here; getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

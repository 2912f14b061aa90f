/*
 * Binds the fragment_time_list2 layout, whose root is a RelativeLayout, to a holder with eight
 * named child views: two RelativeLayouts, three ImageViews, a RecyclerView, an AppTitleView and a
 * TextView. inflate turns the layout resource into a view tree and passes its root to bind. bind
 * checks the eight ids in the order the fields are declared and stops at the first one that
 * findViewById cannot find under the root. Only a complete set reaches the private constructor, so
 * every field of a built instance is non-null.
 */
package com.garrora.family.xxj.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xxj.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class FragmentTimeList2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout csButton;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBtnAddTime;

  /**
   * Typed as RelativeLayout, so the view with id iv_time_control_container in this layout must be
   * a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout ivTimeControlContainer;

  @NonNull
  public final ImageView ivTimeControlSwitch;

  @NonNull
  public final RecyclerView rvTimeList;

  @NonNull
  public final AppTitleView timeTitleBar;

  @NonNull
  public final TextView tvTimeControlTitle;

  private FragmentTimeList2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout csButton, @NonNull ImageView ivAdd, @NonNull ImageView ivBtnAddTime,
      @NonNull RelativeLayout ivTimeControlContainer, @NonNull ImageView ivTimeControlSwitch,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root instead of parent; parent
    // still supplies the layout params, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_time_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeList2Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id at the failed entry. For
      // example, if iv_add and rv_time_list are both missing, the message names iv_add, since it
      // is checked second.
      id = R.id.cs_button;
      RelativeLayout csButton = rootView.findViewById(id);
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
      // findViewById returns its generic type unchecked, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than reaching the null check.
      RelativeLayout ivTimeControlContainer = rootView.findViewById(id);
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

      // The root must itself be a RelativeLayout for this cast, which matches the type returned by
      // getRoot.
      return new FragmentTimeList2Binding((RelativeLayout) rootView, csButton, ivAdd, ivBtnAddTime,
          ivTimeControlContainer, ivTimeControlSwitch, rvTimeList, timeTitleBar, tvTimeControlTitle);
    }
    // The failed id is shown as its resource name, in package:type/entry form, rather than as a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

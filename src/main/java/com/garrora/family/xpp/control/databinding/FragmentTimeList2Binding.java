/*
 * Binds the eight required views of the fragment_time_list2 layout to typed fields, with a
 * RelativeLayout as the root. It uses the same field names as FragmentTimeListBinding, but
 * csButton, ivTimeControlContainer and the root are RelativeLayouts here, so code written against
 * one binding does not compile against the other. The inflate overloads inflate the layout
 * unattached, attach it by hand if asked, and call bind. bind resolves each id in order and either
 * builds the object or throws, naming the first missing id.
 */
package com.garrora.family.xpp.control.databinding;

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

import com.garrora.family.xpp.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class FragmentTimeList2Binding implements ViewBinding {
  /**
   * A RelativeLayout here, unlike the ConstraintLayout root in the other time list binding;
   * getRoot returns this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a RelativeLayout, so the cs_button element in this layout must be a RelativeLayout
   * or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout csButton;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBtnAddTime;

  /**
   * Despite the iv prefix, this is a RelativeLayout, not an ImageView; callers cannot use
   * ImageView methods on it.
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

  /**
   * Only bind calls this, after all eight lookups, so every field is non-null.
   */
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
    // attachToRoot is false so the inflater returns this layout's root; with true it would return
    // the parent. The parent still gives the root matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_time_list2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeList2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks to the throw after this block; a successful pass returns before
    // reaching it.
    missingId: {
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
      // The RecyclerView is only located here; it shows no items until a caller gives it a layout
      // manager and an adapter.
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

      // The cast requires the root to be a RelativeLayout; inflating the other time list layout
      // into this binding would throw ClassCastException here.
      return new FragmentTimeList2Binding((RelativeLayout) rootView, csButton, ivAdd, ivBtnAddTime,
          ivTimeControlContainer, ivTimeControlSwitch, rvTimeList, timeTitleBar, tvTimeControlTitle);
    }
    // Reports only the first id that failed, in resource-name form; later lookups do not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

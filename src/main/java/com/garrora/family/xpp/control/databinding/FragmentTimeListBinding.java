/*
 * Binds the eight required views of the fragment_time_list layout to typed fields, with a
 * ConstraintLayout as the root. Its field names match FragmentTimeList2Binding, but csButton is a
 * ConstraintLayout and ivTimeControlContainer an ImageView, so the two bindings are not
 * interchangeable. inflate inflates the layout unattached, adds it to the parent when asked, and
 * calls bind. bind checks each id in a fixed order and either returns a populated instance or
 * throws, naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class FragmentTimeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout here, while the same-named field in FragmentTimeList2Binding is a
   * RelativeLayout; the cs_button element in this layout must match this type.
   */
  @NonNull
  public final ConstraintLayout csButton;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBtnAddTime;

  /**
   * An ImageView in this layout, whereas the same-named field in the other time list binding is a
   * RelativeLayout container.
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

  /**
   * Private and called only from bind, after every view has been found, so none of the fields is
   * null.
   */
  private FragmentTimeListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's own root, which bind requires.
    // The parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_time_list, parent, false);
    // Manual attaching needs a non-null parent; passing null with attachToParent true makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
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
      // The implicit cast means a non-ImageView element under iv_time_control_container throws
      // ClassCastException here, not the missing-view exception.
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
      // The list is only located here; it stays empty until a caller sets a layout manager and an
      // adapter on it.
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

      // The root must be a ConstraintLayout; a RelativeLayout root from the other time list layout
      // fails this cast.
      return new FragmentTimeListBinding((ConstraintLayout) rootView, csButton, ivAdd, ivBtnAddTime,
          ivTimeControlContainer, ivTimeControlSwitch, rvTimeList, timeTitleBar, tvTimeControlTitle);
    }
    // id holds the first lookup that returned null, so the message names exactly that layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

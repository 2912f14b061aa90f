/*
 * Binds the six required views of the activity_bind_we_chat layout to public final fields: four
 * text views, one image view and one title bar. inflate inflates that layout without attaching it,
 * attaches it by hand if asked, and hands the root to bind. bind looks up each id in turn and
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * it could not resolve.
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
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;
import com.garrora.tiku.bar.AppTitleView;

public final class ActivityBindWeChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAlreadyAdd;

  @NonNull
  public final TextView btnOpenWechat;

  @NonNull
  public final ImageView ivTeachPic;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvPhoneDescription;

  @NonNull
  public final AppTitleView wechatTitleBar;

  /**
   * Only bind calls this, after checking all six views, so none of the fields can be null.
   */
  private ActivityBindWeChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAlreadyAdd, @NonNull TextView btnOpenWechat,
      @NonNull ImageView ivTeachPic, @NonNull TextView tvIgnore,
      @NonNull TextView tvPhoneDescription, @NonNull AppTitleView wechatTitleBar) {
    this.rootView = rootView;
    this.btnAlreadyAdd = btnAlreadyAdd;
    this.btnOpenWechat = btnOpenWechat;
    this.ivTeachPic = ivTeachPic;
    this.tvIgnore = tvIgnore;
    this.tvPhoneDescription = tvPhoneDescription;
    this.wechatTitleBar = wechatTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root and not the parent. Passing
    // parent still gives the root layout parameters suited to that container.
    View root = inflater.inflate(R.layout.activity_bind_we_chat, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWeChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_already_add;
      // If a view with this id exists but is not a TextView, the implicit cast throws
      // ClassCastException here rather than reaching the missing-id message.
      TextView btnAlreadyAdd = rootView.findViewById(id);
      if (btnAlreadyAdd == null) {
        break missingId;
      }

      id = R.id.btn_open_wechat;
      TextView btnOpenWechat = rootView.findViewById(id);
      if (btnOpenWechat == null) {
        break missingId;
      }

      id = R.id.iv_teach_pic;
      ImageView ivTeachPic = rootView.findViewById(id);
      if (ivTeachPic == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_phone_description;
      TextView tvPhoneDescription = rootView.findViewById(id);
      if (tvPhoneDescription == null) {
        break missingId;
      }

      id = R.id.wechat_title_bar;
      AppTitleView wechatTitleBar = rootView.findViewById(id);
      if (wechatTitleBar == null) {
        break missingId;
      }

      // The cast means this binding only works on roots whose top view is a ConstraintLayout.
      return new ActivityBindWeChatBinding((ConstraintLayout) rootView, btnAlreadyAdd, btnOpenWechat,
          ivTeachPic, tvIgnore, tvPhoneDescription, wechatTitleBar);
    }
    // id still holds the lookup that failed, so the message names that exact resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the eight required views of the activity_bind_we_chat_xpp layout to public final fields.
 * The lookups are the same as for activity_bind_we_chat, plus two extra text views, view_add_1 and
 * view_add_2. Both inflate overloads inflate the layout unattached, attach it to the parent by
 * hand when asked, then call bind. bind checks each id in order and either returns an instance
 * whose fields are all non-null or throws, naming the first id it could not find.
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

public final class ActivityBindWeChatXppBinding implements ViewBinding {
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
  public final TextView viewAdd1;

  @NonNull
  public final TextView viewAdd2;

  @NonNull
  public final AppTitleView wechatTitleBar;

  /**
   * Reached only from bind, after all eight lookups have succeeded.
   */
  private ActivityBindWeChatXppBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAlreadyAdd, @NonNull TextView btnOpenWechat,
      @NonNull ImageView ivTeachPic, @NonNull TextView tvIgnore,
      @NonNull TextView tvPhoneDescription, @NonNull TextView viewAdd1, @NonNull TextView viewAdd2,
      @NonNull AppTitleView wechatTitleBar) {
    this.rootView = rootView;
    this.btnAlreadyAdd = btnAlreadyAdd;
    this.btnOpenWechat = btnOpenWechat;
    this.ivTeachPic = ivTeachPic;
    this.tvIgnore = tvIgnore;
    this.tvPhoneDescription = tvPhoneDescription;
    this.viewAdd1 = viewAdd1;
    this.viewAdd2 = viewAdd2;
    this.wechatTitleBar = wechatTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWeChatXppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWeChatXppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs. The
    // parent is passed only so that layout parameters are generated for it.
    View root = inflater.inflate(R.layout.activity_bind_we_chat_xpp, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWeChatXppBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each failed check jumps past the return to the throw, so the throw is reached only when a
    // view is missing.
    missingId: {
      id = R.id.btn_already_add;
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

      // These two ids are the lookups this binding adds over the activity_bind_we_chat one. A
      // layout that lacks either one fails here, even if the first five views are present.
      id = R.id.view_add_1;
      TextView viewAdd1 = rootView.findViewById(id);
      if (viewAdd1 == null) {
        break missingId;
      }

      id = R.id.view_add_2;
      TextView viewAdd2 = rootView.findViewById(id);
      if (viewAdd2 == null) {
        break missingId;
      }

      id = R.id.wechat_title_bar;
      AppTitleView wechatTitleBar = rootView.findViewById(id);
      if (wechatTitleBar == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; any other root
      // type throws ClassCastException.
      return new ActivityBindWeChatXppBinding((ConstraintLayout) rootView, btnAlreadyAdd,
          btnOpenWechat, ivTeachPic, tvIgnore, tvPhoneDescription, viewAdd1, viewAdd2,
          wechatTitleBar);
    }
    // Turns the failed id into its resource name so the exception says which layout entry is
    // absent, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the xpp_home_function layout and exposes seven views from it besides the
 * RelativeLayout root: two TextViews, three ImageViews, a RoundConstraintLayout and a
 * ConstraintLayout. Both inflate overloads end in bind, which looks the views up one after another
 * in a fixed order and stops at the first one that is absent. The id of that view is turned into
 * its resource name for the NullPointerException message, so a broken layout is reported by name
 * rather than by number.
 */
package com.garrora.family.xpp.home.databinding;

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

import com.garrora.family.xpp.home.R;
import com.garrora.tiku.roundview.RoundConstraintLayout;

public final class XppHomeFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundConstraintLayout llFunction;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView videoChat;

  @NonNull
  public final ConstraintLayout videoWrapper;

  @NonNull
  public final ImageView viewAppManager;

  @NonNull
  public final ImageView viewTimeManager;

  private XppHomeFunctionBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull RoundConstraintLayout llFunction, @NonNull TextView tip,
      @NonNull ImageView videoChat, @NonNull ConstraintLayout videoWrapper,
      @NonNull ImageView viewAppManager, @NonNull ImageView viewTimeManager) {
    this.rootView = rootView;
    this.desc = desc;
    this.llFunction = llFunction;
    this.tip = tip;
    this.videoChat = videoChat;
    this.videoWrapper = videoWrapper;
    this.viewAppManager = viewAppManager;
    this.viewTimeManager = viewTimeManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root use parent's layout parameters. The
    // root is added only when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.xpp_home_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeFunctionBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups fixes which id is reported: if desc and tip are both missing, id
      // still holds desc's value when the block is left, so the message names desc.
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // The field llFunction is looked up by the resource id ll_function; video_chat and
      // video_wrapper below follow the same pattern, with resource names that differ from their
      // field names.
      id = R.id.ll_function;
      RoundConstraintLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.video_chat;
      ImageView videoChat = rootView.findViewById(id);
      if (videoChat == null) {
        break missingId;
      }

      id = R.id.video_wrapper;
      ConstraintLayout videoWrapper = rootView.findViewById(id);
      if (videoWrapper == null) {
        break missingId;
      }

      id = R.id.viewAppManager;
      ImageView viewAppManager = rootView.findViewById(id);
      if (viewAppManager == null) {
        break missingId;
      }

      id = R.id.viewTimeManager;
      ImageView viewTimeManager = rootView.findViewById(id);
      if (viewTimeManager == null) {
        break missingId;
      }

      // The cast to RelativeLayout needs rootView to be the layout's root.
      return new XppHomeFunctionBinding((RelativeLayout) rootView, desc, llFunction, tip,
          videoChat, videoWrapper, viewAppManager, viewTimeManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

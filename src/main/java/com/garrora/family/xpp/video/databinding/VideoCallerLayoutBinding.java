package com.garrora.family.xpp.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.video.R;

public final class VideoCallerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView buttonTip;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notification;

  @NonNull
  public final LinearLayout tipContainer;

  private VideoCallerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView button,
      @NonNull TextView buttonTip, @NonNull TextView name, @NonNull TextView notification,
      @NonNull LinearLayout tipContainer) {
    this.rootView = rootView;
    this.button = button;
    this.buttonTip = buttonTip;
    this.name = name;
    this.notification = notification;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only sets layout params. addView runs only when
    // asked, and it dereferences parent.
    View root = inflater.inflate(R.layout.video_caller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, button_tip, name, notification, tip_container. The first
    // null breaks here to the throw, with id naming that view.
    missingId: {
      id = R.id.button;
      ImageView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_tip;
      TextView buttonTip = rootView.findViewById(id);
      if (buttonTip == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so the view found may be any
      // descendant with this id, not only a direct child.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification;
      TextView notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.tip_container;
      LinearLayout tipContainer = rootView.findViewById(id);
      if (tipContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new VideoCallerLayoutBinding((ConstraintLayout) rootView, button, buttonTip, name,
          notification, tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

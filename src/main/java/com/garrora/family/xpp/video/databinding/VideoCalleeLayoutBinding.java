package com.garrora.family.xpp.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.video.R;

public final class VideoCalleeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accept;

  @NonNull
  public final TextView acceptDesc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notification;

  @NonNull
  public final ImageView refuse;

  @NonNull
  public final TextView refuseDesc;

  private VideoCalleeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accept,
      @NonNull TextView acceptDesc, @NonNull TextView name, @NonNull TextView notification,
      @NonNull ImageView refuse, @NonNull TextView refuseDesc) {
    this.rootView = rootView;
    this.accept = accept;
    this.acceptDesc = acceptDesc;
    this.name = name;
    this.notification = notification;
    this.refuse = refuse;
    this.refuseDesc = refuseDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCalleeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates the root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCalleeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it without attaching.
    // Attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_callee_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCalleeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block past the return, leaving id at the failed id for the
    // error message. For example, a root lacking only refuse_desc passes the first five lookups
    // and reports refuse_desc.
    missingId: {
      id = R.id.accept;
      ImageView accept = rootView.findViewById(id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.accept_desc;
      TextView acceptDesc = rootView.findViewById(id);
      if (acceptDesc == null) {
        break missingId;
      }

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

      id = R.id.refuse;
      ImageView refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.refuse_desc;
      TextView refuseDesc = rootView.findViewById(id);
      if (refuseDesc == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new VideoCalleeLayoutBinding((ConstraintLayout) rootView, accept, acceptDesc, name,
          notification, refuse, refuseDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.garrora.family.xpp.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.video.R;

public final class VideoChatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraControl;

  @NonNull
  public final ImageView cancelVideo;

  @NonNull
  public final Chronometer chatTimer;

  @NonNull
  public final ImageView micControl;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notification;

  @NonNull
  public final ImageView reverseCamera;

  @NonNull
  public final FrameLayout selfVideoContainer;

  @NonNull
  public final FrameLayout selfVideoNameContainer;

  /**
   * Reached only from bind, so each argument has already been null-checked.
   */
  private VideoChatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraControl, @NonNull ImageView cancelVideo,
      @NonNull Chronometer chatTimer, @NonNull ImageView micControl, @NonNull TextView name,
      @NonNull TextView notification, @NonNull ImageView reverseCamera,
      @NonNull FrameLayout selfVideoContainer, @NonNull FrameLayout selfVideoNameContainer) {
    this.rootView = rootView;
    this.cameraControl = cameraControl;
    this.cancelVideo = cancelVideo;
    this.chatTimer = chatTimer;
    this.micControl = micControl;
    this.name = name;
    this.notification = notification;
    this.reverseCamera = reverseCamera;
    this.selfVideoContainer = selfVideoContainer;
    this.selfVideoNameContainer = selfVideoNameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than done by the inflater. With attachToParent
    // true, parent must be non-null there.
    View root = inflater.inflate(R.layout.video_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block lands at
    // the throw knowing which view failed. For example, a layout missing both chat_timer and
    // mic_control reports only chat_timer, the earlier check.
    missingId: {
      id = R.id.camera_control;
      ImageView cameraControl = rootView.findViewById(id);
      if (cameraControl == null) {
        break missingId;
      }

      id = R.id.cancel_video;
      ImageView cancelVideo = rootView.findViewById(id);
      if (cancelVideo == null) {
        break missingId;
      }

      id = R.id.chat_timer;
      // The view under chat_timer is typed as Chronometer. A view of another type under this id
      // fails the implicit cast with ClassCastException.
      Chronometer chatTimer = rootView.findViewById(id);
      if (chatTimer == null) {
        break missingId;
      }

      id = R.id.mic_control;
      ImageView micControl = rootView.findViewById(id);
      if (micControl == null) {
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

      id = R.id.reverse_camera;
      ImageView reverseCamera = rootView.findViewById(id);
      if (reverseCamera == null) {
        break missingId;
      }

      id = R.id.self_video_container;
      FrameLayout selfVideoContainer = rootView.findViewById(id);
      if (selfVideoContainer == null) {
        break missingId;
      }

      id = R.id.self_video_name_container;
      FrameLayout selfVideoNameContainer = rootView.findViewById(id);
      if (selfVideoNameContainer == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. The argument order must match the constructor's
      // parameter order, since several parameters share a type and a swap would still compile.
      return new VideoChatLayoutBinding((ConstraintLayout) rootView, cameraControl, cancelVideo,
          chatTimer, micControl, name, notification, reverseCamera, selfVideoContainer,
          selfVideoNameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_video_chat layout: a FrameLayout root holding an avatar image, two
 * FrameLayout containers and three sub-layout views, each sub-layout held as its own nested
 * binding. Both inflate overloads end in bind. bind resolves each required id in a fixed order,
 * binds every sub-layout view through its nested binding, and returns a populated instance or
 * throws naming the first id it could not find.
 */
package com.garrora.family.xpp.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.video.R;

public final class ActivityVideoChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final VideoCalleeLayoutBinding calleeLayout;

  @NonNull
  public final VideoCallerLayoutBinding callerLayout;

  @NonNull
  public final VideoChatLayoutBinding chatLayout;

  @NonNull
  public final FrameLayout rtcNullVideoContainer;

  @NonNull
  public final FrameLayout videoLayer;

  private ActivityVideoChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull VideoCalleeLayoutBinding calleeLayout, @NonNull VideoCallerLayoutBinding callerLayout,
      @NonNull VideoChatLayoutBinding chatLayout, @NonNull FrameLayout rtcNullVideoContainer,
      @NonNull FrameLayout videoLayer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.calleeLayout = calleeLayout;
    this.callerLayout = callerLayout;
    this.chatLayout = chatLayout;
    this.rtcNullVideoContainer = rtcNullVideoContainer;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent shape the layout params. The view is
    // attached only by the explicit addView below, which dereferences parent, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.callee_layout;
      View calleeLayout = rootView.findViewById(id);
      if (calleeLayout == null) {
        break missingId;
      }
      // The nested bind searches only inside calleeLayout, so ids like name that recur across the
      // sub-layouts resolve to the copy found there. A missing child there throws from the nested
      // bind, before the later lookups here run.
      VideoCalleeLayoutBinding binding_calleeLayout = VideoCalleeLayoutBinding.bind(calleeLayout);

      id = R.id.caller_layout;
      View callerLayout = rootView.findViewById(id);
      if (callerLayout == null) {
        break missingId;
      }
      VideoCallerLayoutBinding binding_callerLayout = VideoCallerLayoutBinding.bind(callerLayout);

      id = R.id.chat_layout;
      View chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }
      VideoChatLayoutBinding binding_chatLayout = VideoChatLayoutBinding.bind(chatLayout);

      id = R.id.rtc_null_video_container;
      FrameLayout rtcNullVideoContainer = rootView.findViewById(id);
      if (rtcNullVideoContainer == null) {
        break missingId;
      }

      id = R.id.video_layer;
      FrameLayout videoLayer = rootView.findViewById(id);
      if (videoLayer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityVideoChatBinding((FrameLayout) rootView, avatar, binding_calleeLayout,
          binding_callerLayout, binding_chatLayout, rtcNullVideoContainer, videoLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

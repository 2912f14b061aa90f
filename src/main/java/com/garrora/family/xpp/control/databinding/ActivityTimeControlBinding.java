/*
 * Wraps the activity_time_control layout, whose only required child is a FragmentContainerView,
 * behind a typed field. inflate inflates the layout unattached, optionally adds it to a parent,
 * and calls bind. bind either finds the container and builds the object or throws, naming the
 * missing id.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;

public final class ActivityTimeControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FragmentContainerView is where fragments get placed; this binding only locates it and does
   * not add any fragment.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityTimeControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent. When
    // attachToParent is true, parent must be non-null or the next step throws.
    View root = inflater.inflate(R.layout.activity_time_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeControlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a different top view throws
      // ClassCastException.
      return new ActivityTimeControlBinding((ConstraintLayout) rootView, fragmentContainerView);
    }
    // Reached only when the container lookup returned null; the message carries that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

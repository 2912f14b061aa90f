/*
 * Wraps the inflated error-state layout, which has only a ConstraintLayout root. Callers get the
 * view through getRoot after either inflate overload, and both overloads pass through bind. Bind
 * null-checks and casts the root because the layout has no named children.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.applicationmanager.R;

import java.util.Objects;

public final class ViewApplicationManagerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewApplicationManagerErrorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewApplicationManagerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewApplicationManagerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching is done separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_application_manager_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewApplicationManagerErrorBinding bind(@NonNull View rootView) {
    // Nothing else dereferences rootView before the cast, so this gives the null case an explicit
    // message.
    Objects.requireNonNull(rootView, "rootView");

    // Binding fails with ClassCastException unless the layout's root is a ConstraintLayout.
    return new ViewApplicationManagerErrorBinding((ConstraintLayout) rootView);
  }
}

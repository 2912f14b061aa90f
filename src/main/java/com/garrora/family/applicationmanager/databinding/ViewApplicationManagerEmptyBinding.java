/*
 * Wraps the inflated empty-state layout, which exposes only its ConstraintLayout root and no child
 * views. Both inflate overloads pass the new view to bind. Because nothing is looked up, bind's
 * only checks are a null test and the cast.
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

public final class ViewApplicationManagerEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewApplicationManagerEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewApplicationManagerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewApplicationManagerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent makes the next line call addView on parent, so a null parent is not
    // allowed in that case.
    View root = inflater.inflate(R.layout.view_application_manager_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewApplicationManagerEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, a null root is caught here and reported as a
    // NullPointerException with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ViewApplicationManagerEmptyBinding((ConstraintLayout) rootView);
  }
}

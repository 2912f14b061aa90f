/*
 * Inflates or wraps the pad_home layout and holds typed references to its ConstraintLayout root,
 * its RecyclerView and its SmartRefreshLayout, so callers skip repeated findViewById lookups. Both
 * inflate overloads funnel into bind, which resolves each child before constructing the object, so
 * a binding is never built with a missing view.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.xxk.home.R;

public final class PadHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView viewContentList;

  @NonNull
  public final SmartRefreshLayout viewRefreshContainer;

  /**
   * Private so instances come only from bind, after each child has been checked non-null.
   */
  private PadHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView viewContentList,
      @NonNull SmartRefreshLayout viewRefreshContainer) {
    this.rootView = rootView;
    this.viewContentList = viewContentList;
    this.viewRefreshContainer = viewRefreshContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to the parent
    // without adding the view; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pad_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHomeBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last looked-up id, so a break reports the first view not found.
    missingId: {
      id = R.id.viewContentList;
      RecyclerView viewContentList = rootView.findViewById(id);
      if (viewContentList == null) {
        break missingId;
      }

      id = R.id.viewRefreshContainer;
      SmartRefreshLayout viewRefreshContainer = rootView.findViewById(id);
      if (viewRefreshContainer == null) {
        break missingId;
      }

      return new PadHomeBinding((ConstraintLayout) rootView, viewContentList, viewRefreshContainer);
    }
    // Turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_application_manager layout: a RelativeLayout root holding a
 * MultiStateView, a RecyclerView and a SmartRefreshLayout. inflate creates the tree and bind
 * resolves the three children by ID. bind returns a binding only when all three are present;
 * otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.family.applicationmanager.R;

public final class FragmentApplicationManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView viewContentList;

  @NonNull
  public final SmartRefreshLayout viewRefreshContainer;

  private FragmentApplicationManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView viewContentList,
      @NonNull SmartRefreshLayout viewRefreshContainer) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.viewContentList = viewContentList;
    this.viewRefreshContainer = viewRefreshContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_application_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound whether or not it was attached, so the returned binding is the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so each of these views may sit at
      // any depth in the layout.
      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentApplicationManagerBinding((RelativeLayout) rootView, multiStateView,
          viewContentList, viewRefreshContainer);
    }
    // This is reached only through a break, with id holding the first ID whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

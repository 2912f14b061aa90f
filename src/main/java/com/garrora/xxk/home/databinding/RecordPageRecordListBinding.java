/*
 * Exposes the record_page_record_list layout as typed fields: a RecyclerView for the content and a
 * SmartRefreshLayout as the refresh container, under a ConstraintLayout root. Callers get an
 * instance either from inflate, which builds the layout and optionally adds it to a parent, or
 * from bind on an existing root. Both paths end in bind, which looks up the two views in a fixed
 * order and throws on the first one missing.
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

public final class RecordPageRecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView viewContentList;

  @NonNull
  public final SmartRefreshLayout viewRefreshContainer;

  private RecordPageRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView viewContentList, @NonNull SmartRefreshLayout viewRefreshContainer) {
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
  public static RecordPageRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPageRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_page_record_list, parent, false);
    // Adding the root here, after inflation, means bind always receives the layout's own root view
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordPageRecordListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.viewContentList;
      // The lookup order decides which id is reported when both views are missing: viewContentList
      // is checked first, so its name is the one in the exception.
      RecyclerView viewContentList = rootView.findViewById(id);
      if (viewContentList == null) {
        break missingId;
      }

      id = R.id.viewRefreshContainer;
      SmartRefreshLayout viewRefreshContainer = rootView.findViewById(id);
      if (viewRefreshContainer == null) {
        break missingId;
      }

      // The holder is created only after both lookups succeed, so a returned binding never holds a
      // null view.
      return new RecordPageRecordListBinding((ConstraintLayout) rootView, viewContentList,
          viewRefreshContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

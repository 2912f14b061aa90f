/*
 * Inflates or wraps the xpp_home_fragment layout and exposes its FrameLayout root, the
 * viewRecordList RecyclerView and the viewXppHomeSRL SmartRefreshLayout. Callers can start from a
 * LayoutInflater through inflate or from an already inflated view through bind. Both paths end in
 * bind, which resolves each child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.family.xpp.home.R;

public final class XppHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView viewRecordList;

  @NonNull
  public final SmartRefreshLayout viewXppHomeSRL;

  private XppHomeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView viewRecordList, @NonNull SmartRefreshLayout viewXppHomeSRL) {
    this.rootView = rootView;
    this.viewRecordList = viewRecordList;
    this.viewXppHomeSRL = viewXppHomeSRL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout parameters; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.xpp_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewRecordList;
      RecyclerView viewRecordList = rootView.findViewById(id);
      if (viewRecordList == null) {
        break missingId;
      }

      // Reached only once viewRecordList was found, so if both views are missing the exception
      // names viewRecordList.
      id = R.id.viewXppHomeSRL;
      SmartRefreshLayout viewXppHomeSRL = rootView.findViewById(id);
      if (viewXppHomeSRL == null) {
        break missingId;
      }

      // The cast to FrameLayout requires the given view to be the layout's root.
      return new XppHomeFragmentBinding((FrameLayout) rootView, viewRecordList, viewXppHomeSRL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

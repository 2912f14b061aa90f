/*
 * Holds typed references to the views of the activity_application_manager layout: a
 * ConstraintLayout root, an AppTitleView, a TabLayout and a ViewPager. Either inflate overload
 * builds the view tree and passes it to bind. bind finds each required child by ID and returns a
 * binding, or throws if any child is absent.
 */
package com.garrora.family.applicationmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrora.family.applicationmanager.R;
import com.garrora.tiku.bar.AppTitleView;

public final class ActivityApplicationManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTitleView appTitle;

  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final ViewPager viewpager;

  private ActivityApplicationManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTitleView appTitle, @NonNull TabLayout tableLayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.tableLayout = tableLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here and attaching happens separately, so passing
    // true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_application_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the missing
    // view's ID; only when all three views are found does the method return from inside it.
    missingId: {
      id = R.id.app_title;
      AppTitleView appTitle = rootView.findViewById(id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.table_layout;
      TabLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityApplicationManagerBinding((ConstraintLayout) rootView, appTitle,
          tableLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

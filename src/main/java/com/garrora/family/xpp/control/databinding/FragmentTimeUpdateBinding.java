/*
 * Binds the views of the fragment_time_update layout to typed, non-null fields so callers reach
 * them without lookups of their own. Callers either inflate, which builds the view tree from that
 * layout resource and hands its root to bind, or call bind directly on a tree they already hold.
 * bind looks up each of the ten child views by id in a fixed order and builds an instance only
 * once all are found, so a returned binding never holds a null field. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.garrora.family.xpp.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.control.R;
import com.garrora.tiku.bar.AppTitleView;
import com.garrora.xpp.control.component.TimeSelector;
import com.garrora.xpp.control.component.ZWeekSelector;

public final class FragmentTimeUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final TimeSelector endTimeSelector;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivUpdateContainer;

  @NonNull
  public final TimeSelector startTimeSelector;

  @NonNull
  public final AppTitleView timeTitleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveTime;

  @NonNull
  public final ZWeekSelector weekSelector;

  private FragmentTimeUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group buttonGroup, @NonNull TimeSelector endTimeSelector,
      @NonNull Guideline guideline, @NonNull ImageView ivUpdateContainer,
      @NonNull TimeSelector startTimeSelector, @NonNull AppTitleView timeTitleBar,
      @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView tvSaveTime,
      @NonNull ZWeekSelector weekSelector) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.endTimeSelector = endTimeSelector;
    this.guideline = guideline;
    this.ivUpdateContainer = ivUpdateContainer;
    this.startTimeSelector = startTimeSelector;
    this.timeTitleBar = timeTitleBar;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvSaveTime = tvSaveTime;
    this.weekSelector = weekSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_*
   * attributes are dropped and the caller must supply them when it adds the root.
   */
  @NonNull
  public static FragmentTimeUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make inflate return
    // the parent rather than the new root, and bind would then search the wrong view; the parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_time_update, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeUpdateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order written and stop at the first miss: if tv_save is absent, id holds
    // R.id.tv_save at the break, tv_save_time and week_selector are never searched, and only
    // tv_save is named in the error.
    missingId: {
      id = R.id.button_group;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment, so a view with this id but of another class throws ClassCastException
      // rather than the missing-view error.
      Group buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.end_time_selector;
      TimeSelector endTimeSelector = rootView.findViewById(id);
      if (endTimeSelector == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_update_container;
      ImageView ivUpdateContainer = rootView.findViewById(id);
      if (ivUpdateContainer == null) {
        break missingId;
      }

      id = R.id.start_time_selector;
      TimeSelector startTimeSelector = rootView.findViewById(id);
      if (startTimeSelector == null) {
        break missingId;
      }

      id = R.id.time_title_bar;
      AppTitleView timeTitleBar = rootView.findViewById(id);
      if (timeTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_time;
      TextView tvSaveTime = rootView.findViewById(id);
      if (tvSaveTime == null) {
        break missingId;
      }

      id = R.id.week_selector;
      ZWeekSelector weekSelector = rootView.findViewById(id);
      if (weekSelector == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentTimeUpdateBinding((ConstraintLayout) rootView, buttonGroup, endTimeSelector,
          guideline, ivUpdateContainer, startTimeSelector, timeTitleBar, tvCancel, tvSave,
          tvSaveTime, weekSelector);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view readably, for example ending in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

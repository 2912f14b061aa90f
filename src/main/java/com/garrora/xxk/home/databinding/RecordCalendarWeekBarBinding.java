/*
 * Inflates the record_calendar_week_bar layout straight into a required parent and binds that
 * parent itself, so getRoot returns the container rather than the layout's own top view.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class RecordCalendarWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RecordCalendarWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordCalendarWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent; bind then receives parent, not the
    // inflated view, and casts nothing.
    inflater.inflate(R.layout.record_calendar_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static RecordCalendarWeekBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecordCalendarWeekBarBinding(rootView);
  }
}

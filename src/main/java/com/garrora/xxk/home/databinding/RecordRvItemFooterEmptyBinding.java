/*
 * Binds the record_rv_item_footer_empty layout, whose whole content is a single TextView that
 * serves as the root, so the holder has no child fields and getRoot returns that text view.
 * inflate builds the view and passes it to bind, which only checks and wraps it.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.xxk.home.R;

public final class RecordRvItemFooterEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RecordRvItemFooterEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordRvItemFooterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordRvItemFooterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_rv_item_footer_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordRvItemFooterEmptyBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only check is for a null root, reported by the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new RecordRvItemFooterEmptyBinding((TextView) rootView);
  }
}

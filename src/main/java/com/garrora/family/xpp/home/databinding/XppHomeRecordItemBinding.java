/*
 * Inflates or wraps the xpp_home_record_item layout, giving typed access to its RelativeLayout
 * root and six children: four TextViews and two ImageViews. Every path to a binding goes through
 * bind, which searches the root for each child by id, in the same order as the fields, and gives
 * up at the first absent one. The failure is a NullPointerException whose message holds that id's
 * resource name, so the caller never receives a binding with a null field.
 */
package com.garrora.family.xpp.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrora.family.xpp.home.R;

public final class XppHomeRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewBookDes;

  @NonNull
  public final ImageView viewBookIcon;

  @NonNull
  public final TextView viewBookStudyLength;

  @NonNull
  public final TextView viewBookTitle;

  @NonNull
  public final ImageView viewImage;

  @NonNull
  public final TextView viewStudyTime;

  private XppHomeRecordItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView viewBookDes,
      @NonNull ImageView viewBookIcon, @NonNull TextView viewBookStudyLength,
      @NonNull TextView viewBookTitle, @NonNull ImageView viewImage,
      @NonNull TextView viewStudyTime) {
    this.rootView = rootView;
    this.viewBookDes = viewBookDes;
    this.viewBookIcon = viewBookIcon;
    this.viewBookStudyLength = viewBookStudyLength;
    this.viewBookTitle = viewBookTitle;
    this.viewImage = viewImage;
    this.viewStudyTime = viewStudyTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XppHomeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XppHomeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent, when present, only supplies layout
    // parameters. A true attachToParent then adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.xpp_home_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XppHomeRecordItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so each id must occur somewhere under
      // rootView. For example, a layout missing both viewImage and viewStudyTime fails naming
      // viewImage, the earlier of the two lookups.
      id = R.id.viewBookDes;
      TextView viewBookDes = rootView.findViewById(id);
      if (viewBookDes == null) {
        break missingId;
      }

      id = R.id.viewBookIcon;
      ImageView viewBookIcon = rootView.findViewById(id);
      if (viewBookIcon == null) {
        break missingId;
      }

      id = R.id.viewBookStudyLength;
      TextView viewBookStudyLength = rootView.findViewById(id);
      if (viewBookStudyLength == null) {
        break missingId;
      }

      id = R.id.viewBookTitle;
      TextView viewBookTitle = rootView.findViewById(id);
      if (viewBookTitle == null) {
        break missingId;
      }

      id = R.id.viewImage;
      ImageView viewImage = rootView.findViewById(id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.viewStudyTime;
      TextView viewStudyTime = rootView.findViewById(id);
      if (viewStudyTime == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes rootView is the layout's own root view.
      return new XppHomeRecordItemBinding((RelativeLayout) rootView, viewBookDes, viewBookIcon,
          viewBookStudyLength, viewBookTitle, viewImage, viewStudyTime);
    }
    // getResourceName gives the id in the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the record_item layout and exposes its FrameLayout root plus seventeen child
 * views: ten TextViews, an ImageView, a nested RecyclerView, two LinearLayouts and three views
 * from the roundview package. Both inflate overloads pass the root to bind, which looks up the
 * seventeen ids in declaration order, stops at the first one not found and throws with its
 * resource name. Only when all resolve does it call the private constructor, so callers can read
 * each public field without null checks.
 */
package com.garrora.xxk.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrora.tiku.roundview.RoundConstraintLayout;
import com.garrora.tiku.roundview.RoundFrameLayout;
import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.xxk.home.R;

public final class RecordItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.rcl_study_data; the id's spelling differs from this field's name, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final RoundConstraintLayout rclStudyData;

  @NonNull
  public final TextView viewCorrectionCount;

  @NonNull
  public final TextView viewCorrectionCountContent;

  @NonNull
  public final TextView viewFoldList;

  @NonNull
  public final ImageView viewRecordBtnBack;

  /**
   * A RecyclerView nested inside the item; the binding only holds the reference and sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView viewRecordItem;

  @NonNull
  public final LinearLayout viewRecordItemMore;

  @NonNull
  public final LinearLayout viewRecordTime;

  @NonNull
  public final TextView viewRecordTimeLeft;

  @NonNull
  public final TextView viewRecordTimeMin;

  @NonNull
  public final RoundFrameLayout viewRecordTimeProgress;

  @NonNull
  public final TextView viewRecordTitle;

  @NonNull
  public final RoundTextView viewSubjectName;

  @NonNull
  public final TextView viewTotalAnswerCount;

  @NonNull
  public final TextView viewTotalAnswerCountCount;

  @NonNull
  public final TextView viewTotalRightRate;

  @NonNull
  public final TextView viewTotalRightRateContent;

  /**
   * Parameter order must match the argument order in bind's return statement; many neighbours
   * share the TextView type, so a swap would still compile and silently mix up fields.
   */
  private RecordItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundConstraintLayout rclStudyData, @NonNull TextView viewCorrectionCount,
      @NonNull TextView viewCorrectionCountContent, @NonNull TextView viewFoldList,
      @NonNull ImageView viewRecordBtnBack, @NonNull RecyclerView viewRecordItem,
      @NonNull LinearLayout viewRecordItemMore, @NonNull LinearLayout viewRecordTime,
      @NonNull TextView viewRecordTimeLeft, @NonNull TextView viewRecordTimeMin,
      @NonNull RoundFrameLayout viewRecordTimeProgress, @NonNull TextView viewRecordTitle,
      @NonNull RoundTextView viewSubjectName, @NonNull TextView viewTotalAnswerCount,
      @NonNull TextView viewTotalAnswerCountCount, @NonNull TextView viewTotalRightRate,
      @NonNull TextView viewTotalRightRateContent) {
    this.rootView = rootView;
    this.rclStudyData = rclStudyData;
    this.viewCorrectionCount = viewCorrectionCount;
    this.viewCorrectionCountContent = viewCorrectionCountContent;
    this.viewFoldList = viewFoldList;
    this.viewRecordBtnBack = viewRecordBtnBack;
    this.viewRecordItem = viewRecordItem;
    this.viewRecordItemMore = viewRecordItemMore;
    this.viewRecordTime = viewRecordTime;
    this.viewRecordTimeLeft = viewRecordTimeLeft;
    this.viewRecordTimeMin = viewRecordTimeMin;
    this.viewRecordTimeProgress = viewRecordTimeProgress;
    this.viewRecordTitle = viewRecordTitle;
    this.viewSubjectName = viewSubjectName;
    this.viewTotalAnswerCount = viewTotalAnswerCount;
    this.viewTotalAnswerCountCount = viewTotalAnswerCountCount;
    this.viewTotalRightRate = viewTotalRightRate;
    this.viewTotalRightRateContent = viewTotalRightRateContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent-based layout params, and nothing is attached.
   */
  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching is left to addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the first missing view; if
    // the first eight views resolve and viewRecordTimeLeft does not, the ninth lookup's id,
    // R.id.viewRecordTimeLeft, is what the message reports.
    missingId: {
      id = R.id.rcl_study_data;
      // Each assignment casts the found view to the declared type, so an id bound to a view of
      // another class fails here with ClassCastException instead of reaching the null check.
      RoundConstraintLayout rclStudyData = rootView.findViewById(id);
      if (rclStudyData == null) {
        break missingId;
      }

      id = R.id.viewCorrectionCount;
      TextView viewCorrectionCount = rootView.findViewById(id);
      if (viewCorrectionCount == null) {
        break missingId;
      }

      id = R.id.viewCorrectionCountContent;
      TextView viewCorrectionCountContent = rootView.findViewById(id);
      if (viewCorrectionCountContent == null) {
        break missingId;
      }

      id = R.id.viewFoldList;
      TextView viewFoldList = rootView.findViewById(id);
      if (viewFoldList == null) {
        break missingId;
      }

      id = R.id.viewRecordBtnBack;
      ImageView viewRecordBtnBack = rootView.findViewById(id);
      if (viewRecordBtnBack == null) {
        break missingId;
      }

      id = R.id.viewRecordItem;
      RecyclerView viewRecordItem = rootView.findViewById(id);
      if (viewRecordItem == null) {
        break missingId;
      }

      id = R.id.viewRecordItemMore;
      LinearLayout viewRecordItemMore = rootView.findViewById(id);
      if (viewRecordItemMore == null) {
        break missingId;
      }

      id = R.id.viewRecordTime;
      LinearLayout viewRecordTime = rootView.findViewById(id);
      if (viewRecordTime == null) {
        break missingId;
      }

      id = R.id.viewRecordTimeLeft;
      TextView viewRecordTimeLeft = rootView.findViewById(id);
      if (viewRecordTimeLeft == null) {
        break missingId;
      }

      id = R.id.viewRecordTimeMin;
      TextView viewRecordTimeMin = rootView.findViewById(id);
      if (viewRecordTimeMin == null) {
        break missingId;
      }

      id = R.id.viewRecordTimeProgress;
      RoundFrameLayout viewRecordTimeProgress = rootView.findViewById(id);
      if (viewRecordTimeProgress == null) {
        break missingId;
      }

      id = R.id.viewRecordTitle;
      TextView viewRecordTitle = rootView.findViewById(id);
      if (viewRecordTitle == null) {
        break missingId;
      }

      id = R.id.viewSubjectName;
      RoundTextView viewSubjectName = rootView.findViewById(id);
      if (viewSubjectName == null) {
        break missingId;
      }

      id = R.id.viewTotalAnswerCount;
      TextView viewTotalAnswerCount = rootView.findViewById(id);
      if (viewTotalAnswerCount == null) {
        break missingId;
      }

      id = R.id.viewTotalAnswerCountCount;
      TextView viewTotalAnswerCountCount = rootView.findViewById(id);
      if (viewTotalAnswerCountCount == null) {
        break missingId;
      }

      id = R.id.viewTotalRightRate;
      TextView viewTotalRightRate = rootView.findViewById(id);
      if (viewTotalRightRate == null) {
        break missingId;
      }

      id = R.id.viewTotalRightRateContent;
      TextView viewTotalRightRateContent = rootView.findViewById(id);
      if (viewTotalRightRateContent == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the inflated layout's root is a
      // different class; the seventeen arguments follow the constructor's parameter order exactly.
      return new RecordItemBinding((FrameLayout) rootView, rclStudyData, viewCorrectionCount,
          viewCorrectionCountContent, viewFoldList, viewRecordBtnBack, viewRecordItem,
          viewRecordItemMore, viewRecordTime, viewRecordTimeLeft, viewRecordTimeMin,
          viewRecordTimeProgress, viewRecordTitle, viewSubjectName, viewTotalAnswerCount,
          viewTotalAnswerCountCount, viewTotalRightRate, viewTotalRightRateContent);
    }
    // getResourceName turns the int into the package:type/entry form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows a loading dialog for the life of an Rx request and hides it after a result, an error or
 * completion. The dialog comes from the creator registered in HttpConfig when the subscription
 * starts. It receives this observer as its Disposable, along with the activity and message stored
 * at construction. The ResultObserver callbacks run before each dismissal.
 */
package com.garrora.http.observer;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.garrora.http.tool.HttpConfig;
import com.garrora.http.tool.ILoadingDialog;

/**
 * 处理loadingDialog的请求结果
 */
public abstract class NetDialogObserver<T> extends ResultObserver<T> {

  private ILoadingDialog loadingDialog;
  private FragmentActivity fragmentActivity;
  private String  msg;
  private boolean isDelayShow;

  public NetDialogObserver(Context context) {
    this(context, "网络请求中...", true);
  }

  public NetDialogObserver(Context context, String msg, boolean isDelayShow) {
    newInstance(context,msg);
    this.isDelayShow = isDelayShow;
  }

  public void newInstance(Context context,String msg) {
    this.msg = msg;
    // Only a FragmentActivity is kept; for any other Context the field stays null, and null is
    // what the dialog receives.
    if (context instanceof FragmentActivity) {
      fragmentActivity = (FragmentActivity)context;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (HttpConfig.getLoadingDialogCreator() != null) {
      loadingDialog = HttpConfig.getLoadingDialogCreator().createLoadingDialog();
      if (loadingDialog != null) {
        loadingDialog.showDialog(fragmentActivity, msg, this,isDelayShow);
      }
    }
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    dismissDialog();
  }

  @Override
  public void onNext(T t) {
    super.onNext(t);
    dismissDialog();
  }

  @Override
  public void onComplete() {
    super.onComplete();
    dismissDialog();
  }

  public void dismissDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismissDialog(fragmentActivity);
    }
    // Clearing the reference turns later calls into no-ops, so onNext followed by onComplete
    // dismisses the dialog only once.
    loadingDialog = null;
  }
}

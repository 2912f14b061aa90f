/*
 * Contract for a loading indicator: a creator builds a fresh instance, and showing it takes the
 * host activity, a message and the request's Disposable.
 */
package com.garrora.http.tool;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

/**
 * 等待框
 */
public interface ILoadingDialog {

  interface ILoadingDialogCreator {
    ILoadingDialog createLoadingDialog();
  }

  /**
   * @param isDelayShow 是否要延迟显示
   */
  void showDialog(FragmentActivity activity, String msg, Disposable disposable, boolean isDelayShow);

  void dismissDialog(FragmentActivity activity);

}

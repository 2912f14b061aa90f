/*
 * Shows a bottom-anchored dialog that confirms account deletion. The confirm button posts the
 * destroy request through ISettingServiceApi, and on success the ICallBack passed to newInstance
 * is told to log the user out. The other button only dismisses the dialog. Build it through
 * newInstance, because that is the only place the callback and gravity are set.
 */
package com.garrora.family.home.setting;

import android.view.Gravity;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.family.home.R;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.NetDialogObserver;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;
import com.garrora.tiku.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DestroyAccountDialog extends BaseDialogFragment {
    private ICallBack callBack;

    /**
     * The callback is kept in a plain field, not in fragment arguments. A dialog created any other
     * way, including one the platform recreates through the no-argument constructor, therefore has
     * a null callback.
     */
    public static DestroyAccountDialog newInstance(ICallBack callback) {
        DestroyAccountDialog destroyAccountDialog = new DestroyAccountDialog();
        destroyAccountDialog.callBack = callback;
        destroyAccountDialog.setGravity(Gravity.BOTTOM);
        return destroyAccountDialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.home_dialog_destroy_account;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
        TextView destroyAccountBtn = holder.getConvertView().findViewById(R.id.viewDestroyAccountBtn);
        TextView desDestroyAccountBtn = holder.getConvertView().findViewById(R.id.viewDesDestroyAccountBtn);
        destroyAccountBtn.setOnClickListener(v -> {
            destroyAccount();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        desDestroyAccountBtn.setOnClickListener(v -> {dismiss(); SensorsDataAutoTrackHelper.trackViewOnClick(v);});
    }

    /**
     * 注销当前账号
     */
    private void destroyAccount() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the toast and the callback below run on the UI thread. The subscription is handed to
        // addDisposable.
        addDisposable(HttpManager.getService(ISettingServiceApi.class)
                .accountDestroy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetDialogObserver<BaseResponse>(getContext()) {
                    // A failed request only shows the error message and does not dismiss the
                    // dialog, so the user can press confirm again or cancel.
                    @Override
                    protected void onHandleError(NetThrowable netThrowable) {
                        ToastUtils.showShort(netThrowable.getMessage());
                    }

                    @Override
                    protected void onHandleSuccess(BaseResponse baseResponse) {
                        // This check covers the null callback described at newInstance.
                        if (callBack!=null){
                            callBack.exitAccount();
                        }
                    }
                }));
    }

    public interface ICallBack {
        void exitAccount();
    }
}

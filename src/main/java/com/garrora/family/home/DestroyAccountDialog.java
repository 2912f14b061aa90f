/*
 * A bottom-anchored dialog that confirms account deletion. Its confirm button sends the destroy
 * request through ISettingServiceApi on the io scheduler and delivers the result on the main
 * thread to a NetDialogObserver. On success the caller's ICallBack.exitAccount runs; on failure
 * the error message is shown as a short toast. The cancel button only dismisses the dialog. The
 * subscription is registered through addDisposable from the base dialog.
 */
package com.garrora.family.home;

import android.view.Gravity;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.NetDialogObserver;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;
import com.garrora.tiku.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// 确认注销账号弹窗
public class DestroyAccountDialog extends BaseDialogFragment {

    /**
     * The caller's hook, run only after the server reports success; SettingActivity uses it to log
     * the user out.
     */
    public interface ICallBack{
        void exitAccount();
    }

    /**
     * Set only by newInstance and may be null, in which case a successful deletion produces no
     * callback.
     */
    private ICallBack callBack;

    /**
     * Build the dialog through this factory so that the callback and bottom gravity are set before
     * it is shown.
     */
    public static DestroyAccountDialog newInstance(ICallBack callBack){
        DestroyAccountDialog dialog=new DestroyAccountDialog();
        dialog.callBack=callBack;
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.home_dialog_destroy_account;
    }

    @Override
    public void convertView( ViewHolder holder,BaseDialogFragment dialog) {
        TextView viewDestroyAccountBtn=holder.getConvertView().findViewById(R.id.viewDestroyAccountBtn);
        TextView viewCancelDestroyAccountBtn=holder.getConvertView().findViewById(R.id.viewDesDestroyAccountBtn);
        viewDestroyAccountBtn.setOnClickListener(v -> {
            destroyAccount();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewCancelDestroyAccountBtn.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void destroyAccount() {
        NetDialogObserver<BaseResponse> observer = new NetDialogObserver<BaseResponse>(getContext()) {

            @Override
            protected void onHandleSuccess(BaseResponse response) {
                if (callBack!=null){
                    callBack.exitAccount();
                }
            }

            @Override
            protected void onHandleError(NetThrowable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }
        };
        // The request gets no arguments; whether a response counts as success or error is decided
        // inside NetDialogObserver.
        addDisposable(HttpManager
                .getService(ISettingServiceApi.class)
                .accountDestroy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}

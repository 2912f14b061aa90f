/*
 * Runs the SMS verification step of an account merge. sendCode asks the merge service for a code,
 * checkCode submits what the user typed, and skip and the mask tap only report interaction events,
 * with skip also cancelling through the listener. Both network calls show a loading state through
 * the merge listener and hide it in every callback branch. The validation result picks the next
 * step from login_ad and dispatch_type. It either stores the new session and moves on, finishes
 * with success, or passes the data to another page. Terminal error codes close the flow with 103
 * and also reach the outer callback.
 */
package com.garrora.user.fusion.accmerge;

import android.content.Context;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccMergeResult;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.TalAccApiCallBack;
import com.garrora.user.fusion.manager.TalAccSdk;
import com.garrora.user.fusion.manager.TalAccSessionUtils;
import com.garrora.user.fusion.ums.TalAccUmsManager;
import com.garrora.user.fusion.util.TalAccToastUtil;

public class TalAccUserMergeCheckSMS extends TalAccAbstractMergeCheckSMS {

    private TalAccMergeBll talAccUserMergeBll;
    private Context mContext;
    private TalAccMergeListener mMergeLitener;
    private TalAccApiCallBack<TalAccMergeResult> mCallBack;

    public TalAccUserMergeCheckSMS(Context context, TalAccResp.TokenResp data, TalAccMergeListener mergeListener, TalAccApiCallBack<TalAccMergeResult> callBack) {
        // Only the response's title and content go to the base class; the full data object is not
        // kept.
        super(context, data.title, data.content, context.getResources().getString(R.string.pv_tal_acc_ums_01030000_dxyz));
        mContext = context;
        mMergeLitener = mergeListener;
        talAccUserMergeBll = new TalAccMergeBll();
        mCallBack = callBack;
    }

    @Override
    protected void sendCode() {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djhq), "点击发送验证码");
        mMergeLitener.showLoading(mContext.getResources().getString(R.string.tal_acc_merge_send_loading));

        // The send type is read from the account SDK at call time and turned into a string by
        // concatenation.
        talAccUserMergeBll.smsSend("2", TalAccSdk.getInstance().getSendType() + "", new TalAccApiCallBack<TalAccResp.StringResp>() {
            @Override
            public void onSuccess(TalAccResp.StringResp data) {
                // The resend countdown starts only once the server accepts the request.
                tvGetCode.startCountDow();
                mMergeLitener.hideLoading();
            }

            @Override
            public void onError(TalAccErrorMsg error) {
                super.onError(error);
                mMergeLitener.hideLoading();
                // Here only 13503 closes the flow; 13516 while sending just shows a toast, unlike
                // during validation.
                if (error.getCode() == 13503) {
                    mMergeLitener.onClose(103);
                    mCallBack.onError(error);
                } else {
                    TalAccToastUtil.showToast(mContext, error.getMsg());
                }
            }
        });
    }

    @Override
    protected void checkCode(String code) {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_yzyzm), "合并");
        // Cancel is disabled while validation is in flight and re-enabled in both the success and
        // error callbacks.
        tvCancel.setEnabled(false);
        mMergeLitener.showLoading(mContext.getResources().getString(R.string.tal_acc_merge_check_loading));

        talAccUserMergeBll.smsValid(code, "2", new TalAccApiCallBack<TalAccResp.TokenResp>() {
            @Override
            public void onSuccess(TalAccResp.TokenResp data) {
                tvCancel.setEnabled(true);
                mMergeLitener.hideLoading();
                if (data != null) {

                    // login_ad equal to 1 takes precedence: the session is stored and nextPage
                    // gets 101 with the data, whatever dispatch_type holds.
                    if (1 == data.login_ad) {
                        TalAccSessionUtils.mergeSuccess(data.tal_token, data.tal_id);
                        mMergeLitener.nextPage(101, data);
                    } else {
                        // With login_ad not 1, dispatch_type 5 acts like the case above. Type 6
                        // stores the session and finishes with status 1. Type 7 sets the button
                        // text to the confirm string and calls nextPage with 100 without storing a
                        // session. Any other value reports success with no result.
                        switch (data.dispatch_type) {
                            case 5:
                                TalAccSessionUtils.mergeSuccess(data.tal_token, data.tal_id);
                                mMergeLitener.nextPage(101, data);
                                break;
                            case 6:
                                //6 跳转合并成功
                                TalAccSessionUtils.mergeSuccess(data.tal_token, data.tal_id);

                                TalAccMergeResult mergeResult = new TalAccMergeResult();
                                mergeResult.setStatus(1);
                                mMergeLitener.onSuccess(null, mergeResult);

                                break;
                            case 7:
                                data.btnContent = mContext.getResources().getString(R.string.tal_common_confirm);

                                mMergeLitener.nextPage(100, data);

                                break;
                            default:
                                mMergeLitener.onSuccess(null, null);
                        }
                    }
                } else {
                    mMergeLitener.onSuccess(null, null);
                }
            }

            @Override
            public void onError(TalAccErrorMsg error) {
                super.onError(error);
                tvCancel.setEnabled(true);
                mMergeLitener.hideLoading();
                // Validation treats both 13503 and 13516 as terminal, closing with 103 and
                // forwarding the error; anything else is only shown as a toast.
                if (error.getCode() == 13503 || error.getCode() == 13516) {
                    mMergeLitener.onClose(103);
                    mCallBack.onError(error);
                } else {
                    TalAccToastUtil.showToast(mContext, error.getMsg());
                }
            }
        });
    }

    @Override
    protected void skip() {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djtg), "点击跳过");
        // Skip reports the tap and then cancels with 103, the same value this step uses when
        // closing.
        mMergeLitener.onCancel(103);
    }

    @Override
    public void onCancelClick() {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djhsmb), "点击蒙层");
    }

}

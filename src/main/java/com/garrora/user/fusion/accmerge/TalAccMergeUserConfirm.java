/*
 * Handles the confirm step of a manual account merge. The user must tick an agreement box before
 * confirming, and confirming sends the response's manual merge code to the merge service. Each tap
 * is first reported as an interaction event, with the box state included for accept and confirm.
 * Results go to the merge listener, and some failures also go to the outer callback passed in by
 * the caller.
 */
package com.garrora.user.fusion.accmerge;

import android.animation.ObjectAnimator;
import android.content.Context;

import com.garrora.user.fusion.R;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccMergeResult;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.TalAccApiCallBack;
import com.garrora.user.fusion.manager.TalAccSessionUtils;
import com.garrora.user.fusion.ums.TalAccUmsManager;
import com.garrora.user.fusion.util.TalAccToastUtil;

import java.util.HashMap;

public class TalAccMergeUserConfirm extends TalAccMergeAbstractConfirm {
    private TalAccMergeBll mergeBll;
    private TalAccMergeListener mMergeLitener;
    private TalAccResp.TokenResp mData;
    private TalAccApiCallBack<TalAccMergeResult> mCallBack;
    private long startTime;

    public TalAccMergeUserConfirm(Context context, TalAccResp.TokenResp data, TalAccMergeListener mergeLitener, TalAccApiCallBack<TalAccMergeResult> callBack) {
        super(context, data, context.getResources().getString(R.string.pv_tal_acc_ums_01030000_zhhb));
        mData = data;
        mMergeLitener = mergeLitener;
        mergeBll = new TalAccMergeBll();
        mCallBack = callBack;
    }

    @Override
    protected void clickAccept() {
        HashMap hashMap = new HashMap<>();
        // Records the box state before it is flipped, so the event carries the value the user saw
        // when tapping.
        hashMap.put("checked", vAcceptIcon.isSelected() + "");
        TalAccUmsManager.getInstance().onInterActive(hashMap, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djtysq), "点击同意授权");
        vAcceptIcon.setSelected(!vAcceptIcon.isSelected());
    }

    @Override
    protected void clickCancel() {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djtg), "点击跳过");
        // This step passes 100 to the listener here and in the error path below.
        mMergeLitener.onCancel(100);
    }

    @Override
    protected void clickConfirm() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("checked", vAcceptIcon.isSelected() + "");

        TalAccUmsManager.getInstance().onInterActive(hashMap, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djsqdl), "点击授权登录");

        // Without agreement no request is sent; instead the accept button is nudged 35 pixels
        // sideways with a spring interpolator over 1.5 seconds.
        if (!vAcceptIcon.isSelected()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vAcceptBtn, "translationX", 0, 35);
            objectAnimator.setInterpolator(new TalAccMergeAbstractConfirm.SpringScaleInterpolator(0.1f));
            objectAnimator.setDuration(1500);
            objectAnimator.start();
            return;
        }

        mergeBll.manualMerge(mData.merge_info.manual_code, new TalAccApiCallBack<TalAccResp.TokenResp>() {
            @Override
            public void onSuccess(TalAccResp.TokenResp data) {
                // A non-null response stores the new token and id, then reports success with
                // status 1; a null response reports success with no result.
                if (data != null) {
                    //合并成功
                    TalAccSessionUtils.mergeSuccess(data.tal_token, data.tal_id);
                    TalAccMergeResult mergeResult = new TalAccMergeResult();
                    mergeResult.setStatus(1);
                    mMergeLitener.onSuccess(null, mergeResult);
                } else {
                    mMergeLitener.onSuccess(null, null);
                }

            }

            @Override
            public void onError(TalAccErrorMsg error) {
                super.onError(error);
                // Only codes 13503 and 13516 end the flow, closing with 100 and handing the error
                // to the outer callback; any other error only shows its message as a toast.
                if (error.getCode() == 13503 || error.getCode() == 13516) {
                    mMergeLitener.onClose(100);
                    mCallBack.onError(error);
                } else {
                    TalAccToastUtil.showToast(mContext, error.getMsg());
                }
            }
        });
    }

    @Override
    public void onCancelClick() {
        TalAccUmsManager.getInstance().onInterActive(null, mContext.getResources().getString(R.string.tal_acc_ums_01020200_djhsmb), "点击蒙版");
    }
}

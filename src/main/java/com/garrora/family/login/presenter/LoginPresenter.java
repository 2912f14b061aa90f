/*
 * Drives phone and SMS-code login for a LoginView. getCode asks the account SDK to send a code
 * and, on success, starts a 60-second countdown whose ticks and finish are pushed to the view. The
 * timer field also serves as the counting-down flag and is cancelled on detach. login chains the
 * SDK's code login, the server token exchange and a user-info refresh into one Rx pipeline that
 * reports to the caller's callback on the main thread.
 */
package com.garrora.family.login.presenter;

import android.os.CountDownTimer;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.app.BaseApplication;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.family.login.R;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.login.login.LoginActivity;
import com.garrora.family.login.login.LoginSDKInit;
import com.garrora.family.login.view.LoginView;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.log.KLog;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.dialog.GlobalContextDialogManager;
import com.garrora.tiku.utils.DensityUtil;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.track.SensorsHelper;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.entity.TallAccCanceMsg;
import com.garrora.user.fusion.http.TalAccApiCallBack;
import com.garrora.user.fusion.manager.TalAccApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Non-null only while a countdown runs. isCountDown depends on startTimer, onFinish and
     * detachView resetting this field to null.
     */
    private CountDownTimer countDownTimer;

    public void getCode(final String mobile) {
        getCodeByTal(mobile);
    }

    private void getCodeByTal(final String mobile) {
        // mobile must be non-null and at least four characters long, or substring throws. Only the
        // last four digits are written to the log.
        KLog.d("发送验证码" + mobile.substring(mobile.length() - 4));
        TalAccReq.SendSmsCodeReq accReq = new TalAccReq.SendSmsCodeReq("86", mobile, "0");
        TalAccApiFactory.getTalAccRequestApi().sendSmsCode(null, accReq, new TalAccApiCallBack<TalAccResp.StringResp>() {
            @Override
            public void onSuccess(TalAccResp.StringResp stringResp) {
                KLog.d("发送验证码成功");
                sendCodeSuccess();
            }

            @Override
            public void onError(TalAccErrorMsg errorMsg) {
                super.onError(errorMsg);
                KLog.d("发送验证码");
                // A null errorMsg falls back to a generic failure text, so the toast never
                // receives null.
                if (errorMsg != null) {
                    sendCodeFail(errorMsg.getMsg());
                } else {
                    sendCodeFail("发送失败");
                }
            }
        });
    }

    /**
     * The failure path hides the loading dialog but leaves the view and the timer untouched, so
     * the user can request a code again at once.
     */
    private void sendCodeFail(String msg) {
        ToastUtils.showShort(msg);
        GlobalContextDialogManager.hide(getContext());
    }

    /**
     * The order is toast, hide dialog, start countdown, then notify the view. This means
     * sendSuccess runs with isCountDown already true.
     */
    private void sendCodeSuccess() {
        ToastUtils.showShort(R.string.login_send_success);
        GlobalContextDialogManager.hide(getContext());
        startTimer();
        if (view != null) {
            view.sendSuccess();
        }
    }

    public void startTimer() {
        // Cancelling an existing timer first makes a second successful send restart the 60 s
        // window, instead of leaving two timers that both write to the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer runs 60000 ms with 1000 ms ticks. onTick passes whole seconds left, so 59850
        // ms shows as 59. The null checks cover a detached view.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (view != null) {
                    view.showCountDown(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.showReSend();
                }
                // Clearing the field here makes isCountDown false once the countdown ends on its
                // own.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    public boolean isCountDown() {
        return countDownTimer != null;
    }

    @Override
    public void detachView() {
        // The timer is cancelled before detaching so that no tick fires after the view is
        // released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.detachView();
    }

    /**
     * Three stages run in order. The SDK code login emits a TokenResp; flatMap exchanges its code
     * for a LoginToken at the server; map stores the id and token, refreshes user and bind info,
     * and returns the stored UserInfo. An error in any stage ends the stream before later stages
     * run.
     */
    public void login(final LoginActivity activity, final String phone, final String code, final ICommonCallBack<UserInfo> callBack) {

        //登录部分
        Observable<TalAccResp.TokenResp> tokenRespObservable = Observable.create(new ObservableOnSubscribe<TalAccResp.TokenResp>() {
            @Override
            public void subscribe(final ObservableEmitter<TalAccResp.TokenResp> emitter) throws Exception {
                KLog.d("调用集团登录");
                TalAccReq.LoginByCodeReq loginByCodeReq = new TalAccReq.LoginByCodeReq("86", phone, code);
                // The accent colour and a 25 dp value converted to pixels are passed to the SDK
                // login call along with the activity.
                int mainColor = BaseApplication.getApplication().getColor(R.color.app_colorAccent);
                int r = DensityUtil.dp2px(BaseApplication.getApplication(), 25);
                TalAccApiFactory.getTalAccRequestApi().loginByCode(activity, loginByCodeReq, mainColor, r, new TalAccApiCallBack<TalAccResp.TokenResp>() {
                    @Override
                    public void onSuccess(TalAccResp.TokenResp tokenResp) {
                        KLog.d("集团登录成功");
                        // The isDisposed check stops a callback that arrives after disposal from
                        // emitting into a finished stream. onNext is never followed by onComplete,
                        // so this source never completes.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(tokenResp);
                        }
                    }

                    @Override
                    public void onCancel(TallAccCanceMsg errorMsg) {
                        super.onCancel(errorMsg);
                        KLog.d("集团登录取消");
                        if (emitter != null && !emitter.isDisposed()) {
                            // A cancel is reported as an error, so the stream ends without
                            // reaching the token exchange.
                            emitter.onError(new Throwable("取消登录"));
                        }
                    }

                    @Override
                    public void onError(TalAccErrorMsg errorMsg) {
                        super.onError(errorMsg);
                        KLog.d("集团登录失败");
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg != null ? errorMsg.getMsg() : "登录失败"));
                        }
                    }
                });
            }
        });

        //登录正常流程
        Observable<BaseResponse<LoginToken>> loginServiceSource = tokenRespObservable.flatMap(new Function<TalAccResp.TokenResp, ObservableSource<BaseResponse<LoginToken>>>() {
            @Override
            public ObservableSource<BaseResponse<LoginToken>> apply(TalAccResp.TokenResp tokenResp) throws Exception {
                HashMap<String, Object> params = new HashMap<>();
                // The server receives the code field of the SDK's TokenResp, not the SMS code the
                // user typed, together with the fixed client id from LoginSDKInit.
                params.put("code", tokenResp.code);
                params.put("client_Id", LoginSDKInit.clientId);
                // subscribeOn(io) runs the request on an IO thread; otherwise it would start on
                // whatever thread delivered the SDK callback.
                return HttpManager.getService(ILoginApiService.class).getLoginToken(params).subscribeOn(Schedulers.io());
            }
        });

        //发起订阅
        ResultObserver<UserInfo> resultObserver = loginServiceSource.map(new Function<BaseResponse<LoginToken>, UserInfo>() {
            @Override
            public UserInfo apply(BaseResponse<LoginToken> response) throws Exception {
                KLog.d("token获取成功");
                //保存信息
                UserInfoManager.getInstance().createUserInfo(response.getData().getTal_id());
                UserInfoManager.getInstance().updateToken(response.getData().getTal_token());
                //在线刷新信息
                IUserInfoUpdateApi userInfoUpdate = Router.obtain(IUserInfoUpdateApi.class);
                // Both refresh calls are synchronous and run on the IO thread that delivered the
                // server response. The stored UserInfo is read back only after they return.
                userInfoUpdate.updateUserInfoFromNetSync();
                userInfoUpdate.updateBindInfoFromNetSync();
                KLog.d("个人信息初始化完成");
                return Router.obtain(ILoginApi.class).getUserInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<UserInfo>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        // The callback is told first, then a login analytics event records the
                        // failure text plus the error code.
                        callBack.onFail(throwable.getMessage());
                        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                        objectObjectHashMap.put("login_result", "失败" + throwable.getCode());
                        SensorsHelper.onCommonEvent("login", objectObjectHashMap);
                        KLog.d("登录失败");
                    }

                    @Override
                    protected void onHandleSuccess(UserInfo o) {
                        // On success the callback gets the UserInfo read back from ILoginApi,
                        // followed by a success analytics event.
                        callBack.onSuccess(o);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("login_result", "成功");
                        SensorsHelper.onCommonEvent("login", hashMap);
                        KLog.d("登录成功");
                    }
                });
        // The observer is handed to addDisposable so the presenter holds it for disposal.
        addDisposable(resultObserver);

    }
}

/*
 * Entry screen where the user starts a device scan, with each button picking a device type. When
 * opened with isFromInit, it also shows the logged-in account's masked phone and a logout button.
 * During creation it refreshes family user info in the background and re-reads the phone. It also
 * asks server config whether to show the pad scan button. Besides that, the pad button appears
 * after more than 20 taps on a hidden view.
 */
package com.garrora.family.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.family.create.ConfigBean;
import com.garrora.family.create.ICreateApiService;
import com.garrora.family.record.R;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.bar.AppTitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 扫码引导页
 *
 */
public class ScanGuideActivity extends BaseActivity implements View.OnClickListener {

    // 是否是初始化页面过来的
    private boolean isFromInit;
    /**
     * Always false, so the pad button starts hidden. Only initData's result or clickShowPad can
     * show it.
     */
    private final boolean isShowPadEnterIgnoreNet = false;

    private ViewGroup viewScanBtnXXJ;

    /**
     * Counts taps on the hidden view and is never reset.
     */
    private int clickCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isFromInit = intent.getBooleanExtra("isFromInit", false);
        viewScanBtnXXJ = findViewById(R.id.viewScanBtnXXJ);
        ViewGroup viewScanXPPBtn = findViewById(R.id.viewScanXPPBtn);
        TextView viewAccountInfo = findViewById(R.id.viewAccountInfo);
        LinearLayout viewUserInfo = findViewById(R.id.viewUserInfo);//初始化 页面 已登录账号区域
        TextView viewExitAccount = findViewById(R.id.viewExitAccount);// 初始化 首页 退出账号 按钮
        TextView viewClickShowPad = findViewById(R.id.viewClickShowPad);// 隐藏扫码按钮 点击超过20次显示
        AppTitleView viewScanAppTitle = findViewById(R.id.viewScanAppTitle);

        viewExitAccount.setOnClickListener(this);
        viewScanXPPBtn.setOnClickListener(this);
        viewClickShowPad.setOnClickListener(this);
        viewScanBtnXXJ.setOnClickListener(this);

        viewScanAppTitle.setVisibility(isFromInit ? View.INVISIBLE : View.VISIBLE);//初始化页面打开，隐藏标题
        viewUserInfo.setVisibility(isFromInit ? View.VISIBLE : View.GONE);//初始化页面打开，显示登录信息
        viewExitAccount.setVisibility(isFromInit ? View.VISIBLE : View.GONE);//初始化页面打开，显示退出登录账号按钮

        ILoginApi apiService = Router.obtain(ILoginApi.class);
        // Shows the cached masked phone right away; a successful refresh replaces it.
        viewAccountInfo.setText(apiService.getUserInfo().getHidePhone());
        viewScanBtnXXJ.setVisibility(isShowPadEnterIgnoreNet ? View.VISIBLE : View.GONE); // 默认不显示

        //更新用户信息
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean ret = Router.obtain(IUserInfoUpdateApi.class).updateFamilyUserInfo();
                if (!e.isDisposed()) {
                    e.onNext(ret);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        addDisposable(d);
                    }
                })
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    protected void onHandleSuccess(Boolean b) {
                        viewAccountInfo.setText(apiService.getUserInfo().getHidePhone());
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                    }
                });
        initData();
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.viewScanBtnXXJ) {//小学堂扫码
            openActivity(IDeviceType.TYPE_XXJ_API_CODE);
        } else if (i == R.id.viewScanXPPBtn) {//智学屏扫码
            openActivity(IDeviceType.TYPE_XPP_API_CODE);
        } else if (i == R.id.viewExitAccount) {//初始化页面，退出登录账号
            ILoginApi apiService = Router.obtain(ILoginApi.class);
            // 退出登录
            apiService.exitLogin();
            // After logout, opens login and closes this screen.
            apiService.openLogin(ScanGuideActivity.this);
            finish();
        } else if (i == R.id.viewClickShowPad) {//显示小学堂按钮
            clickShowPad();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clickShowPad() {
        clickCount++;
        // The 21st tap is the first one that shows the button.
        if (clickCount > 20) {
            viewScanBtnXXJ.setVisibility(View.VISIBLE);
        }
    }

    private void openActivity(final int device) {
        // Every scan started here uses the "初始化" source label. Both callbacks are empty because
        // openActivity already shows the permission hint.
        addDisposable(DeviceQRCodeScanActivity.openActivity("初始化", device, this, new ICommonCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(String msg) {

            }
        }));
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("block", "common");
        // Requests config for block "common" and takes the first "pad_hide_switch" entry. A value
        // of 2 gives true, and any other number gives false. If the entry is missing, the result
        // is also false. A non-numeric value makes parseInt throw inside map.
        HttpManager.getService(ICreateApiService.class).getPadStatus(params).map(new Function<BaseResponse<ConfigBean.ConfigResponse>, Boolean>() {
            @Override
            public Boolean apply(BaseResponse<ConfigBean.ConfigResponse> configResponseBaseResponse) throws Exception {
                List<ConfigBean> list = configResponseBaseResponse.getData().getList();
                for (ConfigBean bean : list) {
                    if ("pad_hide_switch".equals(bean.getKey())) {
                        int isHidePad = Integer.parseInt(bean.getValue());
                        if (isHidePad == 2) { // 为2时显示 pad 扫码入口
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                addDisposable(d);
            }
        }).subscribe(new ResultObserver<Boolean>() {
            @Override
            protected void onHandleError(NetThrowable throwable) {

            }

            @Override
            protected void onHandleSuccess(Boolean aBoolean) {
                // Sets visibility in both directions, so a false answer hides the button even if
                // the tap trick already showed it.
                viewScanBtnXXJ.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

}

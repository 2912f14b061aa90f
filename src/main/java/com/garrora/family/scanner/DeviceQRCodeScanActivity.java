/*
 * Runs a camera screen that scans a device QR code and passes the decoded text to
 * DeviceQRCodeScanPresenter for checking. Callers enter through openActivity, which asks for
 * camera permission and then starts the screen with a source label and a device type. Decoded text
 * arrives as a ScannerResultEvent on the main thread through EventBus. Decoding is paused while
 * the presenter works, and it resumes if the check fails. On success the screen opens either child
 * creation or the child list, then finishes. The scan view is resumed, paused and destroyed in
 * step with this activity's lifecycle.
 */
package com.garrora.family.scanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.app.permission.PermissionResult;
import com.garrora.app.permission.YPermission;
import com.garrora.family.activity.ChildListActivity;
import com.garrora.family.create.CreateChildActivity;
import com.garrora.family.record.R;
import com.garrora.family.scanner.bean.ScanResultBean;
import com.garrora.family.scanner.event.ScannerResultEvent;
import com.garrora.family.scanner.view.QRCodeScanView;
import com.garrora.family.scanner.view.ScanFrameView;
import com.garrora.log.KLog;
import com.garrora.tiku.dialog.QZAlertPopView;
import com.garrora.tiku.utils.DensityUtil;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.track.SensorsHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.statusbarcompat.StatusBarCompat;

public class DeviceQRCodeScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in onCreate through bindPresenter. It keeps duplicate-scan state for as long as this
     * screen lives.
     */
    private final DeviceQRCodeScanPresenter presenter = new DeviceQRCodeScanPresenter();

    private QRCodeScanView mQRCodeScanView;
    private ScanFrameView mScanFrameView;
    private ImageView ivLight;
    /**
     * Flipped on each tap of the light icon, alongside switchFlashLight. It only decides which
     * icon is shown.
     */
    private boolean isLightOn = false;

    /**
     * Comes from the "device" extra. If the extra is missing the value is 0 and initUIAndData
     * finishes the screen. The presenter compares this value against the device parameter inside
     * the code.
     */
    private int deviceType;
    private String source;

    /**
     * Holds the raw decoded text. It is set only after step-one verification succeeds, and
     * scanSuccess passes it to the next page.
     */
    private String scanResult;

    /**
     * Requests CAMERA through YPermission and returns the subscription so the caller can dispose
     * of it. On grant it starts this activity with the "source" and "device" extras and calls
     * onSuccess with an empty string. On denial it shows a toast only when the result asks for a
     * hint, then calls onFail. callBack may be null.
     */
    public static Disposable openActivity(final String source, final int device, FragmentActivity activity, final ICommonCallBack callBack) {
        YPermission permission = new YPermission(activity);
        KLog.d("打开相机");
        return permission.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<PermissionResult>() {
                    @Override
                    public void accept(PermissionResult permissionResult) throws Exception {
                        if (permissionResult.isSuccess()) {
                            Intent intent = new Intent(activity, DeviceQRCodeScanActivity.class);
                            intent.putExtra("source", source);
                            intent.putExtra("device", device);
                            activity.startActivity(intent);
                            KLog.d("打开相机 权限成功");
                            if (null != callBack) {
                                callBack.onSuccess("");
                            }
                        } else {
                            if (permissionResult.isShowHint()) {
                                ToastUtils.showShort(permissionResult.getHint());
                            }
                            KLog.d("打开相机 权限失败");
                            if (null != callBack) {
                                callBack.onFail("获取权限失败");
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts in to EventBus delivery, which onScannerSuccess needs. onDestroy unregisters
        // explicitly.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before source is read and the presenter is bound. If this call finishes the screen
        // for a missing device type, onCreate still goes on to bind the presenter and send the
        // analytics event.
        initUIAndData();
        source = getIntent().getStringExtra("source");
        bindPresenter(presenter, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("scan_source", source);//扫码来源
        SensorsHelper.onCommonEvent("scan_click", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_r_code_scan;
    }

    public void initUIAndData() {
        // A missing extra gives 0. The early return skips every findViewById, so mQRCodeScanView
        // stays null, and the null checks in onClick and the lifecycle methods cover that case.
        deviceType = getIntent().getIntExtra("device", 0);
        if (deviceType == 0) {
            finish();
            return;
        }
        ivLight = findViewById(R.id.iv_scan_light);
        ivLight.setOnClickListener(this);

        mQRCodeScanView = findViewById(R.id.qr_code_scan_view);
        mScanFrameView = findViewById(R.id.viewfinder_view);
        mQRCodeScanView.setScanFrameView(mScanFrameView);

        // Centres the frame vertically using pixel values. For example, a screen height of 1920
        // and a frame dimension of 600 give (1920 - 600) / 2 = 660 as the top offset.
        int topOffset = (int) ((DensityUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.scan_frame_width)) / 2.0f);
        mScanFrameView.setTopOffset(topOffset);
        // Called only after the frame view is attached and its offset is set.
        mQRCodeScanView.init(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.transparent(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_scan_light) {
            if (mQRCodeScanView != null) {
                isLightOn = !isLightOn;
                mQRCodeScanView.switchFlashLight();
                ivLight.setImageResource(isLightOn ? R.mipmap.common_light_on : R.mipmap.common_light_off);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mQRCodeScanView != null) {
            mQRCodeScanView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mQRCodeScanView != null) {
            mQRCodeScanView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the frame animation, unregisters from EventBus and destroys the scan view, all
        // before super.onDestroy.
        if (mScanFrameView != null) {
            mScanFrameView.stopAnimator();
        }
        EventBus.getDefault().unregister(this);
        if (mQRCodeScanView != null) {
            mQRCodeScanView.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScannerSuccess(final ScannerResultEvent event) {
        final String result = event.result;
        KLog.d("scan onScannerSuccess-->" + result);
        if (mQRCodeScanView != null) {
            // Stops further results while the request is in flight. Each failure path that reaches
            // onFail, and the cancel branch of the account dialog, calls resumeDecode so scanning
            // can continue.
            mQRCodeScanView.pauseDecode();
        }
        presenter.requestScanResultStep1(result, deviceType, new ICommonCallBack<ScanResultBean>() {
            @Override
            public void onSuccess(ScanResultBean scanResultBean) {
                KLog.d("scan result onSuccess-->");
                // The decoded text is recorded only on success, just before routing.
                scanResult = result;
                scanSuccess(scanResultBean);
            }

            @Override
            public void onFail(String msg) {
                // Sends the "scan_pad" event with the failure message, the source and the device
                // type, then resumes decoding so the user can scan again.
                HashMap<String, Object> params = new HashMap<>();
                params.put("scan_is_success", msg);//扫码失败信息
                params.put("scan_source", source);//扫码来源
                params.put("device_bu", deviceType);
                SensorsHelper.onCommonEvent("scan_pad", params);
                if (null != mQRCodeScanView) {
                    mQRCodeScanView.resumeDecode();
                }
            }
        }, new IScanQRView() {
            @Override
            public void showChangeAccountResult(String hide_phone) {
                // Shown when the code names another account. A click type of 1 logs out, opens
                // login and finishes this screen. Any other type resumes decoding.
                QZAlertPopView.newInstance(new QZAlertPopView.ICallBack() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            ILoginApi apiService = Router.obtain(ILoginApi.class);
                            // 退出登录
                            apiService.exitLogin();
                            apiService.openLogin(DeviceQRCodeScanActivity.this);
                            finish();
                        } else {
                            if (null != mQRCodeScanView) {
                                mQRCodeScanView.resumeDecode();
                            }
                        }
                    }
                }).setTitleAndDes("设备已登录", "请使用" + hide_phone + "登录").setBtnContent("取消", "切换账号").show(getSupportFragmentManager());
            }
        });
    }

    public void scanSuccess(ScanResultBean result) {
        // When isHaveChild is false, the child creation page opens; when it is true, the child
        // list opens. Both receive the raw code, the device type, the device SN from verification
        // and a true flag. This screen then finishes.
        if (!result.isHaveChild) {
            CreateChildActivity.openPage(this, null, scanResult, deviceType, result.verifyInfoBean.getDevice_sn(), true);
        } else {
            ChildListActivity.Companion.openPage(this, scanResult, deviceType, result.verifyInfoBean.getDevice_sn(), true);
        }
        finish();
    }
}

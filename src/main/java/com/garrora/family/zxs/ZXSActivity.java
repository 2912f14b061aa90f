/*
 * Shows a consultant's WeChat id fetched from the server and lets the user copy it. onCreate binds
 * the two text views, starts the request in initData and wires the copy button. The success
 * callback stores the reply data in zxsBean, which the click handler reads. A click before any
 * reply with data shows a failure toast and sends the request again.
 */
package com.garrora.family.zxs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.record.R;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.track.SensorsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ZXSActivity extends BaseActivity {

    private TextView viewZXSWechat;
    private TextView viewCopyWX;

    /**
     * Stays null until a reply carries data, and is reset to null by a reply without data. The
     * copy handler uses it to choose between copying and retrying.
     */
    private ZXSBean zxsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity_zxs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewZXSWechat = findViewById(R.id.viewZXSWechat);
        viewCopyWX = findViewById(R.id.viewCopyWX);
        initData();
        viewCopyWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsHelper.onCommonEvent("consultant_copy_click");
                if (zxsBean!=null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", zxsBean.wx_mobile));
                    ToastUtils.showShort("复制成功");
                }else {
                    ToastUtils.showShort("复制失败");
                    initData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        ILoginApi iLoginApi = Router.obtain(ILoginApi.class);
        // 获取老师信息
        HashMap<String, Object> params = new HashMap<>();
        // stu_talid takes the child user's id and device_bu the device type. Both are read from
        // the login API at each call, so a retry from the click handler uses current values.
        params.put("stu_talid", iLoginApi.getChildUserInfo().getId());
        params.put("device_bu", iLoginApi.getDeviceType());
        // The request runs on an IO thread and the callbacks run on the main thread. The zxsBean
        // write and the label update therefore share a thread with the click handler.
        addDisposable(HttpManager.getService(IZXSService.class)
                .getZXSInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BaseResponse<ZXSBean>>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    protected void onHandleSuccess(BaseResponse<ZXSBean> zxsBeanBaseResponse) {
                        // Assigned before the null check so that a reply without data clears any
                        // earlier value. With wx_mobile "abc123" the label shows its prefix
                        // followed by abc123.
                        zxsBean = zxsBeanBaseResponse.getData();
                        if (zxsBean == null) {
                            ToastUtils.showShort("未获取到学服师信息");
                        } else {
                            viewZXSWechat.setText("请添加咨询师微信："+zxsBeanBaseResponse.getData().wx_mobile);
                        }
                    }
                }));
    }
}

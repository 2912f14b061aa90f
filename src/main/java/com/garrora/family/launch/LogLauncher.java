/*
 * After privacy consent, gives KLog an uploader for its log files. Each file is uploaded to object
 * storage through OssHelper, and the returned URL is reported with IOssApiService.uploadOssResult.
 * The callback from KLog is then told of success or failure on the main thread.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.log.KLog;
import com.garrora.tiku.oss.IOssApiService;
import com.garrora.tiku.oss.OssHelper;
import com.garrora.tiku.oss.OssResultBean;
import com.garrora.tiku.utils.DeviceIdUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogLauncher implements ILaunchObserver {
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        list.add("privacy_agree_event");
        return list;

    }

    @Override
    public void update(String event, Application application) {
        // 是主线程 && 是否有同意隐私协议
        if (AppLaunchManager.mainThread.equals(event) && PrivacyManager.isHavePrivacy() || "privacy_agree_event".equals(event)){
            // 日志文件上传初始化
            KLog.d("launcher","this is launcher "+System.currentTimeMillis());
            KLog.setFileUpload(new KLog.IFileUpload() {
                @Override
                public void uploadFile(String filePath, KLog.IFileResultCallBack callBack) {
                    // The name is the device id followed directly by the current time in
                    // milliseconds; for example, id dev at time 123456 gives dev123456. Uploads
                    // from one device therefore differ only by time.
                    String resultFileName =DeviceIdUtils.getId(application) + System.currentTimeMillis();
                    // flatMap chains the two steps, so the report call starts only after the
                    // upload emits its result. A failure in either step reaches onHandleError and
                    // onFail, and only a completed report reaches onSuccess.
                    OssHelper.uploadFile(application, filePath,resultFileName).flatMap(new Function<OssResultBean, ObservableSource<BaseResponse<Object>>>() {
                        @Override
                        public ObservableSource<BaseResponse<Object>> apply(OssResultBean ossResultBean) throws Exception {
                            Map<String,Object> map = new HashMap<>();
                            // The URL of the stored file is sent under the key log_path.
                            map.put("log_path",ossResultBean.getUrl());
                            return HttpManager.getService(IOssApiService.class).uploadOssResult(map).subscribeOn(Schedulers.io());
                        }

                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<BaseResponse<Object>>() {
                        @Override
                        protected void onHandleError(NetThrowable netThrowable) {
                            callBack.onFail();
                        }

                        @Override
                        protected void onHandleSuccess(BaseResponse<Object> objectBaseResponse) {
                            callBack.onSuccess();
                        }
                    });

                }
            });

        }
    }
}

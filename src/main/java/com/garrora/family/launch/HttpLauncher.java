/*
 * Sets up networking after privacy consent. It initialises the login SDK, builds the HttpManager
 * config from the base URL and debug flag held by EnvManager, and passes that config, the logging
 * provider, a host map and HttpCallBackImp to NetService.init. HttpCallBackImp then supplies
 * requests with the token, device id and extra header values, and it responds to a 401 by logging
 * the user out.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.BaseApplication;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.login.env.EnvManager;
import com.garrora.family.login.login.LoginSDKInit;
import com.garrora.http.HttpManager;
import com.garrora.http.tool.HttpConfig;
import com.garrora.log.KLog;
import com.garrora.service.http.HttpCallback;
import com.garrora.service.http.LoadingDialogCreator;
import com.garrora.service.http.NetService;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.DeviceIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpLauncher implements ILaunchObserver {
    /**
     * Sends HTTP log lines to KLog under the TAL.HTTP tag and always reports the white list as
     * applied.
     */
    private final HttpManager.IConfigProvider iConfigProvider = new HttpManager.IConfigProvider() {
        @Override
        public void log(String i) {
            KLog.d("TAL.HTTP",i);
        }

        @Override
        public boolean isApplyWhiteList() {
            return true;
        }
    };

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
            // 初始化登录SDK
            LoginSDKInit.initLogin(application);
            //  初始化的Http相关配置
            HttpManager.Config config = new HttpManager.Config()
                    .setBaseUrl(EnvManager.getInstance().getBaseUrl())
                    .setDebug(EnvManager.getInstance().isDebugBuildEnv());
            HttpConfig.setContext(application);
            HttpConfig.setLoadingDialogCreator(new LoadingDialogCreator());
            // 初始化 http库
            HashMap<String, String> hostMap = new HashMap<>();
            // The api key maps to the same base URL given to the config, so both point at the host
            // held by EnvManager.
            hostMap.put("api", EnvManager.getInstance().getBaseUrl());
            NetService.init(application,config,iConfigProvider,hostMap,new HttpCallBackImp());

        }

    }

    public class HttpCallBackImp implements HttpCallback{
        /**
         * Obtained once when the callback object is built, then reused by getExtraParams.
         */
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        @Override
        public String getToken() {
            return UserInfoManager.getInstance().getUserToken();
        }

        @Override
        public void reLoginWhen401() {
            // Clears the session and opens login using the application context, because no
            // activity is available here.
            Router.obtain(ILoginApi.class).exitLogin();
            Router.obtain(ILoginApi.class).openLogin(BaseApplication.getApplication());
        }

        @Override
        public void logInfo(String log, Map<String, Object> logParams) {

        }

        @Override
        public String getDeviceId() {
            return DeviceIdUtils.getId(BaseApplication.getApplication());
        }

        @Override
        public Map<String, String> getExtraParams() {
            Map<String, String> extraParams = new HashMap<>();
            // The student id falls back to an empty string when the child user has no id. The
            // device type and serial number go through String.valueOf, and a new map is built on
            // every call.
            extraParams.put("X-Tal-StuId",loginApi.getChildUserInfo().getId() != null? loginApi.getChildUserInfo().getId():"");
            extraParams.put("X-Tal-Bu", String.valueOf(loginApi.getDeviceType()));
            extraParams.put("X-Tal-ClientId",LoginSDKInit.clientId);
            extraParams.put("X-Tal-UdcDeviceId",LoginSDKInit.getDeviceId());
            extraParams.put("X-Tal-PkgName", AppInfoUtils.getVersionName(BaseApplication.getApplication()));
            extraParams.put("X-Tal-Sn", String.valueOf(loginApi.getDeviceSn()));
            return extraParams;
        }
    }
}

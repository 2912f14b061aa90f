/*
 * Initialises Sensors Data analytics after privacy consent and keeps its login id and global
 * properties current. Login events bind the user id, and device switches re-register the
 * properties. The test project URL is used when EnvManager reports a debug network environment;
 * otherwise the release URL is used.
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
import com.garrora.family.record.api.IDeviceType;
import com.garrora.tiku.utils.DeviceIdUtils;
import com.garrora.track.SensorsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorLaunch implements ILaunchObserver {
    String test_sensor = "https://analytics.example:8080/sa?project=app_test";
    String release_sensor = "https://analytics.example:8080/sa?project=app";
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        list.add("event_login_login");
        list.add("event_switch_device");
        list.add("privacy_agree_event");
        return list;
    }

    @Override
    public void update(String event, Application application) {
        // 是主线程 && 是否有同意隐私协议
        if (AppLaunchManager.mainThread.equals(event) && PrivacyManager.isHavePrivacy() || "privacy_agree_event".equals(event)){
            SensorsHelper.initApplication(application, EnvManager.getInstance().isDebugNetEnv()?test_sensor:release_sensor,false);
            registerSuperProperties();
            if (UserInfoManager.getInstance().isLoginStatus()){
                SensorsHelper.login(UserInfoManager.getInstance().getUserInfo().getId());
            }
        }else if("event_login_login".equals(event)){
            // Rebinds analytics to the id of the user who just logged in.
            SensorsHelper.login(UserInfoManager.getInstance().getUserInfo().getId());
        }else if("event_switch_device".equals(event)){
            registerSuperProperties();
        }

    }
    /**
     * Builds the global properties. The device id is always included; user_type is added only when
     * the user is logged in with one of the two listed device types, and is left out otherwise.
     */
    private void registerSuperProperties(){
        Map<String,Object> map = new HashMap<>();
        map.put("xeszn_device_Id",DeviceIdUtils.getId(BaseApplication.getApplication()));
        if (UserInfoManager.getInstance().isLoginStatus()){
            if (Router.obtain(ILoginApi.class).getDeviceType() == IDeviceType.TYPE_XXJ_API_CODE){
                map.put("user_type", "学习机");
            }else if (Router.obtain(ILoginApi.class).getDeviceType() == IDeviceType.TYPE_XPP_API_CODE){
                map.put("user_type", "学拍拍");
            }
        }
        SensorsHelper.registerSuperProperties(map);
    }
}

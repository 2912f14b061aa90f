/*
 * Startup hook for the main-thread launch stage that brings up Flutter and routes Flutter page
 * requests to native navigation. update initializes the SDK with this object as page callback,
 * keeps splash and push-click activities out of the DStack stack, then binds each native API
 * implementation to the engine's binary messenger. openContainer is the reverse path, dispatching
 * requested pages through SchemeManager.
 */
package com.garrora.family.flutter

import android.app.Application
import com.github.fendarel.SchemeManager
import com.garrora.app.AppLaunchManager
import com.garrora.app.launch.ILaunchObserver
import com.garrora.family.flutter.channel.AppInfoApiImp
import com.garrora.family.flutter.channel.ChatCenterApiImpl
import com.garrora.family.flutter.channel.DeviceInfoApiImp
import com.garrora.family.flutter.channel.KVApiImp
import com.garrora.family.flutter.channel.LogApiImp
import com.garrora.family.flutter.channel.NativeApiImp
import com.garrora.family.flutter.channel.UserAPiImp
import com.garrora.family.home.SplashActivity
import com.garrora.kit.flutter.FlutterManager
import com.garrora.kit.flutter.IFlutterPageLCallBack
import com.garrora.service.flutter.AppInfoApi
import com.garrora.service.flutter.ChatCenter
import com.garrora.service.flutter.DeviceInfoApi
import com.garrora.service.flutter.ILogApi
import com.garrora.service.flutter.KVApi
import com.garrora.service.flutter.NativeFunctionApi
import com.garrora.service.flutter.UserApi
import tal.com.d_stack.DStack
import java.util.ArrayList

class FlutterLauncher : ILaunchObserver, IFlutterPageLCallBack {

    /**
     * Subscribes to the main-thread launch stage only.
     */
    override fun register(): List<String> {
        return ArrayList<String>().apply {
            add(AppLaunchManager.mainThread)
        }
    }

    override fun update(event: String?, application: Application?) {
        // A null application throws here, before any channel is bound.
        FlutterManager.initSdk(application!!, this)

        DStack.getInstance().addFilter(SplashActivity::class.java.name)
        // 推送点击页不交给 Flutter 栈管理
        DStack.getInstance()
            .addFilter("com.xiaomi.mipush.sdk.NotificationClickedActivity")
        DStack.getInstance()
            .addFilter("com.tencent.android.tpush.TpnsActivity")

        // Binding happens after initSdk, on the engine FlutterManager exposes; each Dart-side API
        // call lands on the paired implementation.
        UserApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, UserAPiImp())
        KVApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, KVApiImp())
        AppInfoApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, AppInfoApiImp())
        DeviceInfoApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, DeviceInfoApiImp())
        NativeFunctionApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, NativeApiImp())
        ILogApi.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, LogApiImp())
        ChatCenter.setUp(FlutterManager.engine.dartExecutor.binaryMessenger, ChatCenterApiImpl())
    }

    override fun openContainer(routerUrl: String, params: MutableMap<String, Any>?) {
        if (routerUrl.startsWith("http")) {
            // Web URLs go out as-is with params["title"]; with no params the title is empty, while
            // params lacking a title pass null.
            SchemeManager.dispatch(routerUrl, (if (params == null) "" else params["title"]) as String?)
        } else {
            // Other routes are treated as in-app paths, e.g. "settings" is appended to the app's
            // own scheme and host.
            SchemeManager.dispatch("familyapp://com.garrora.binin.family/$routerUrl")
        }

    }
}

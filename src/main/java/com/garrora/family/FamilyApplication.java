/*
 * Sets up the app at startup, but only in the main process. It maps each service interface's class
 * name to an implementation class name in the Router, starts logging and the PSP store, points the
 * router's log output at KLog, and then queues launcher objects with AppLaunchManager.
 * Registration comes first, so later lookups such as Router.obtain(ILoginApi.class) in
 * RecordApiImp can resolve. The launchers are only added here; this method never runs them itself.
 */
package com.garrora.family;

import com.github.fendarel.Router;
import com.github.fendarel.RouterLog;
import com.garrora.ILoginApi;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.BaseApplication;
import com.garrora.family.applicationmanager.ApplicationManagerApiImp;
import com.garrora.family.applicationmanager.api.IApplicationManagerApi;
import com.garrora.family.flutter.FlutterLauncher;
import com.garrora.family.home.HomeApiImp;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.launch.BuglyLauncher;
import com.garrora.family.launch.EnvLauncher;
import com.garrora.family.launch.HttpLauncher;
import com.garrora.family.launch.LogLauncher;
import com.garrora.family.launch.PushLaunch;
import com.garrora.family.launch.RouterLauncher;
import com.garrora.family.launch.SensorLaunch;
import com.garrora.family.launch.UpdateLaunch;
import com.garrora.family.launch.VideoLaunch;
import com.garrora.family.launch.ViewLauncher;
import com.garrora.family.login.EnvImp;
import com.garrora.family.login.LoginApiImp;
import com.garrora.family.login.UserInfoUpdateApiImp;
import com.garrora.family.messagecenter.IMessageCenterApiImp;
import com.garrora.family.messagecenter.api.IMessageCenterApi;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.family.update.api.IAppUpdateInterface;
import com.garrora.log.KLog;
import com.garrora.login.api.IEnvApi;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.utils.PSP;
import com.garrora.tiku.utils.SystemUtil;
import com.garrora.xpp.control.XppControlApiImp;
import com.garrora.xpp.control.api.IXppControlApi;
import com.garrora.xpp.home.XPPHomeApiImp;
import com.garrora.xpp.home.api.IXppHomeApi;
import com.garrora.xpp.video.XppVideoApiImpl;
import com.garrora.xpp.video.api.IXppVideoApi;
import com.garrora.xxj.control.XxjControlApiImp;
import com.garrora.xxj.control.api.IXxjControlApi;
import com.garrora.xxj.home.PadHomeApiImp;
import com.garrora.xxj.home.api.IPadHomeApi;

public class FamilyApplication extends BaseApplication {
	@Override
	protected void funOnCreate() {
		// Any other process of the app skips every step below, so none of these router entries,
		// logger settings or launchers exist there.
		if (SystemUtil.isMainProcess(this)) {
			// Both key and value are class names as strings, so the router holds names rather than
			// instances; RecordApiImp and AppUpdateImpl come from this same package, which is why
			// they have no imports.
			Router.register(ILoginApi.class.getName(), LoginApiImp.class.getName());
			Router.register(IEnvApi.class.getName(), EnvImp.class.getName());
			Router.register(IUserInfoUpdateApi.class.getName(), UserInfoUpdateApiImp.class.getName());
			Router.register(IRecordApi.class.getName(), RecordApiImp.class.getName());
			Router.register(IHomeApi.class.getName(), HomeApiImp.class.getName());
			Router.register(IMessageCenterApi.class.getName(), IMessageCenterApiImp.class.getName());
			Router.register(IXppControlApi.class.getName(), XppControlApiImp.class.getName());
			Router.register(IPadHomeApi.class.getName(), PadHomeApiImp.class.getName());
			Router.register(IXppHomeApi.class.getName(), XPPHomeApiImp.class.getName());
			Router.register(IXxjControlApi.class.getName(), XxjControlApiImp.class.getName());
			Router.register(IXppVideoApi.class.getName(), XppVideoApiImpl.class.getName());
			Router.register(IApplicationManagerApi.class.getName(), ApplicationManagerApiImp.class.getName());
			Router.register(IAppUpdateInterface.class.getName(), AppUpdateImpl.class.getName());

			// BuildConfig.DEBUG is false in this build, so the logger is set up in non-debug mode.
			KLog.initApplication(this, BuildConfig.DEBUG);
			PSP.getInstance().init(this);

			// This runs after KLog is initialised, so router log lines go to a logger that is
			// already set up; each line is written through KLog.d.
			RouterLog.Companion.setImp(KLog::d);
			// Launchers are queued one per call in the order written; AppLaunchManager decides
			// when they run.
			AppLaunchManager.add(new EnvLauncher());
			AppLaunchManager.add(new LogLauncher());
			AppLaunchManager.add(new ViewLauncher());
			AppLaunchManager.add(new BuglyLauncher());
			AppLaunchManager.add(new HttpLauncher());
			AppLaunchManager.add(new SensorLaunch());
			AppLaunchManager.add(new PushLaunch());
			AppLaunchManager.add(new VideoLaunch());
			AppLaunchManager.add(new RouterLauncher());
			AppLaunchManager.add(new UpdateLaunch());
			AppLaunchManager.add(new FlutterLauncher());
		}
	}
}

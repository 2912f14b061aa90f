/*
 * Launch observer that registers six scheme handlers with SchemeManager when the start-up event
 * arrives.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.github.fendarel.SchemeManager;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.home.HomeScheme;
import com.garrora.family.login.login.LoginScheme;
import com.garrora.family.messagecenter.scheme.imp.CallPhoneMessage;
import com.garrora.family.messagecenter.scheme.imp.HttpSchemeMessage;
import com.garrora.family.messagecenter.scheme.imp.LogSchemeMessage;
import com.garrora.family.messagecenter.scheme.imp.PageSchemeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the scheme handlers that SchemeManager.dispatch routes pushes, messages and Flutter
 * links to.
 */
public class RouterLauncher implements ILaunchObserver {
    @Override
    public List<String> register() {
        // Only the start-up event is listed, so update ignores its event argument.
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        return list;
    }

    @Override
    public void update(String event, Application application) {
        // Registers on every mainThread event, which BaseApplication.onCreate fires after
        // funOnCreate. Handlers are added in the order written.
        SchemeManager.INSTANCE.register(new HomeScheme());
        SchemeManager.INSTANCE.register(new LoginScheme());
        SchemeManager.INSTANCE.register(new CallPhoneMessage());
        SchemeManager.INSTANCE.register(new HttpSchemeMessage());
        SchemeManager.INSTANCE.register(new LogSchemeMessage());
        SchemeManager.INSTANCE.register(new PageSchemeMessage());
    }
}

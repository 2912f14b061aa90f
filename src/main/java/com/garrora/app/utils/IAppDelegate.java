/*
 * Callbacks ApplicationManger calls on each registered module: init at registration, then
 * lifecycle events.
 */
package com.garrora.app.utils;

import android.app.Application;

public interface IAppDelegate {

    void init(Application application, boolean isDebug);
    void onCreate();
    void onLowMemory();

}

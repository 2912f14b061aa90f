package com.garrora.log;

import android.app.Application;

import com.garrora.app.BaseApplication;

/**
 * Entry of the log library's upload path: gives it the running application.
 */
public class TLog {

    private static final TLog instance = new TLog();

    public static TLog getInstance() {
        return instance;
    }

    public Application getApplication() {
        return BaseApplication.getApplication();
    }
}

/*
 * Holds process-wide static settings for the HTTP layer: an application Context, the factory for
 * loading dialogs and the handler that maps request failures to NetThrowable. The context and
 * dialog creator stay null until set, while the exception handler starts as a NetExceptionHandler
 * that setNetExceptionHandler can replace.
 */
package com.garrora.http.tool;

import android.content.Context;

/**
 * Settings of the HTTP library that observers read: context, loading dialog, error handler.
 */
public class HttpConfig {

    /**
     * Static, so the stored Context stays referenced for the life of the process.
     */
    private static Context context;
    private static ILoadingDialog.ILoadingDialogCreator loadingDialogCreator;
    private static INetExceptionHandler netExceptionHandler = new NetExceptionHandler();

    public static void setContext(Context context) {
        HttpConfig.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setLoadingDialogCreator(ILoadingDialog.ILoadingDialogCreator creator) {
        loadingDialogCreator = creator;
    }

    public static ILoadingDialog.ILoadingDialogCreator getLoadingDialogCreator() {
        return loadingDialogCreator;
    }

    public static void setNetExceptionHandler(INetExceptionHandler handler) {
        netExceptionHandler = handler;
    }

    public static INetExceptionHandler getNetExceptionHandler() {
        return netExceptionHandler;
    }
}

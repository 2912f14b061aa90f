/*
 * Contract for the home module's navigation and privacy-version operations; other modules obtain
 * it through Router, and HomeApiImp implements it.
 */
package com.garrora.family.home.api;

import android.content.Context;

public interface IHomeApi {
    void openMain(Context context);
    boolean isExitMain();
    void closeMain();
    void updateUserVersion();
    void setGoHomeListener(Context context, Object iGoHomeListener);
    void openWebView(Context context, String url, String title);
    void openWebViewDefault(Context context, int type);
    void openSplash(Context context);
}

/*
 * Test fixture that starts an ApiServer, initialises PSP and NetService with the server's base
 * URL, and serves as the HttpCallback. The HTTP stack asks it for the token, device id and extra
 * parameters, and calls it to re-login. Tests set token to send a session, and read relogins to
 * count re-login requests.
 */
package com.garrora.base;

import android.os.Looper;

import com.garrora.http.HttpManager;
import com.garrora.service.http.HttpCallback;
import com.garrora.service.http.NetService;
import com.garrora.tiku.utils.PSP;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server and the app's HTTP stack pointed at it. */
class Net implements HttpCallback {
    final ApiServer server;
    /**
     * Empty until a test stores a login token from the server; the HTTP stack reads it through
     * getToken.
     */
    String token = "";
    int relogins;

    Net() throws Exception {
        PSP.getInstance().init(RuntimeEnvironment.getApplication());
        server = ApiServer.start();
        HashMap<String, String> hosts = new HashMap<>();
        // The host map sends the name "api" to the same base URL as the default.
        hosts.put("api", server.baseUrl());
        NetService.init(RuntimeEnvironment.getApplication(), new HttpManager.Config().setBaseUrl(server.baseUrl()),
                new HttpManager.IConfigProvider() {
                    public void log(String message) {
                    }

                    public boolean isApplyWhiteList() {
                        return true;
                    }
                }, hosts, this);
    }

    /** Lets the main looper and background work run until the condition holds (at most 10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Returns without failing when the rounds run out, so callers must still assert the
        // condition themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep lets background threads make progress between idles of the main
            // looper.
            Thread.sleep(20);
        }
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return "test-device";
    }

    public Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    public void logInfo(String event, Map<String, Object> params) {
    }

    public void reLoginWhen401() {
        // Counted so tests can check how many re-login requests a business error caused.
        relogins++;
    }
}

/*
 * Robolectric tests of the HTTP layer against an ApiServer wired up through Net. A response
 * envelope unwraps to its data, and a business error code becomes a NetThrowable and triggers the
 * re-login callback. NetExceptionHandler turns transport and parse exceptions into fixed codes. A
 * NetDialogObserver's loading dialog is removed after its request ends while the activity was
 * stopped. Each test gets a fresh Net and server from setUp, and tearDown stops the server, so
 * routes do not carry over between tests.
 */
package com.garrora.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.ApiException;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.NetDialogObserver;
import com.garrora.http.tool.HttpConfig;
import com.garrora.http.tool.NetExceptionHandler;
import com.garrora.tiku.dialog.CommonLoadingFragment;
import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    interface Api {
        /**
         * The path segment picks the server route that answers, so call("ok") posts to t/ok.
         */
        @POST("t/{name}")
        Observable<BaseResponse<Map<String, Object>>> call(@Path("name") String name);
    }

    private Net net;

    @Before
    public void setUp() throws Exception {
        net = new Net();
        // Answers with the data {n: 1}. Parsed into a Map<String, Object>, the JSON number comes
        // back as a Double, hence the 1.0 in the assertion.
        net.server.route("POST /t/ok", call -> Collections.singletonMap("n", 1));
        net.server.route("POST /t/expired", call -> {
            // Throwing ApiError makes the server reply with the relogin business code and this
            // message instead of data.
            throw new ApiServer.ApiError(ApiServer.CODE_RELOGIN, "登录已过期");
        });
    }

    @After
    public void tearDown() {
        net.server.stop();
    }

    /**
     * Runs the call synchronously. blockingFirst rethrows the stream's error as a
     * RuntimeException, which the configured handler turns into a NetThrowable. Getting past the
     * try block means the call succeeded, and the test then fails.
     */
    private NetThrowable fail(String name) {
        try {
            HttpManager.getService(Api.class).call(name).blockingFirst();
        } catch (RuntimeException e) {
            return HttpConfig.getNetExceptionHandler().handleException(e);
        }
        throw new AssertionError("no error");
    }

    @Test
    public void envelopeGivesDataAndBusinessCodeBecomesApiErrorThatAsksForLogin() {
        assertEquals(1.0, HttpManager.getService(Api.class).call("ok").blockingFirst().getData().get("n"));
        NetThrowable expired = fail("expired");
        assertEquals(ApiServer.CODE_RELOGIN, expired.getCode());
        assertEquals("登录已过期", expired.getMessage());
        // The relogin code also reaches Net.reLoginWhen401, once for the single expired call.
        assertEquals(1, net.relogins);
        // t/missing has no route, so the server answers with an HTTP error status rather than an
        // envelope.
        assertEquals(NetExceptionHandler.ERROR_HTTP, fail("missing").getCode());
    }

    @Test
    public void netExceptionHandlerMapsErrorsToCodes() {
        NetExceptionHandler h = new NetExceptionHandler();
        // Each exception type maps to its own constant; a Gson syntax error counts as a parse
        // failure.
        assertEquals(NetExceptionHandler.ERROR_PARSE, h.handleException(new JsonSyntaxException("x")).getCode());
        assertEquals(NetExceptionHandler.ERROR_NETWORK, h.handleException(new ConnectException()).getCode());
        assertEquals(NetExceptionHandler.ERROR_TIMEOUT, h.handleException(new SocketTimeoutException()).getCode());
        assertEquals(NetExceptionHandler.ERROR_NO_HOST, h.handleException(new UnknownHostException()).getCode());
        // An ApiException keeps its own code, here 7.
        assertEquals(7, h.handleException(new ApiException("m", 7)).getCode());
        // For an HTTP failure the message ends with the status code in brackets, 404 for an
        // unknown route.
        assertTrue(fail("missing").getMessage().endsWith("(404)"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same ConnectException is reported as no-network instead of a
        // network error, so connectivity decides between the two codes.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetExceptionHandler.ERROR_NO_NET, h.handleException(new ConnectException()).getCode());
    }

    @Test
    public void aRequestEndingWhileItsScreenIsStoppedClosesItsLoadingDialog() throws Exception {
        // Holds back the slow route's reply until the test releases it, so the request is still
        // open while the screen is stopped.
        CountDownLatch answer = new CountDownLatch(1);
        net.server.route("POST /t/slow", call -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // An interrupted wait fails the route with an IOException.
                throw new IOException(e);
            }
            return Collections.singletonMap("n", 1);
        });
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A one-element array lets the anonymous observer set the flag; success and error both end
        // the wait.
        boolean[] done = new boolean[1];
        HttpManager.getService(Api.class).call("slow").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetDialogObserver<BaseResponse<Map<String, Object>>>(screen.get()) {
                    @Override
                    protected void onHandleSuccess(BaseResponse<Map<String, Object>> data) {
                        done[0] = true;
                    }

                    @Override
                    protected void onHandleError(NetThrowable e) {
                        done[0] = true;
                    }
                });
        // Gives the main looper 300 ms, so the observer can show its loading dialog before any
        // answer exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(loading(screen.get()).isShowing());

        // Stopping the screen and saving its state puts the FragmentManager in the state where
        // ordinary commits are refused. That state is the case under test for closing the dialog.
        screen.pause().stop().saveInstanceState(new Bundle());
        // Releases the server, so the answer arrives while the screen is stopped.
        answer.countDown();
        Net.await(() -> done[0]);
        // After resuming, idling runs any pending work; the dialog fragment must then be gone, not
        // merely hidden.
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loading(screen.get()));
    }

    private static CommonLoadingFragment loading(FragmentActivity screen) {
        // The dialog is looked up by a tag equal to its class name, and null means it was removed.
        return (CommonLoadingFragment) screen.getSupportFragmentManager().findFragmentByTag(CommonLoadingFragment.class.getName());
    }
}

package com.garrora.base;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.ApiException;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.tool.HttpConfig;
import com.garrora.http.tool.NetExceptionHandler;
import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Path;

import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    interface Api {
        @POST("t/{name}")
        Observable<BaseResponse<Map<String, Object>>> call(@Path("name") String name);
    }

    private Net net;

    @Before
    public void setUp() throws Exception {
        net = new Net();
        net.server.route("POST /t/ok", call -> Collections.singletonMap("n", 1));
        net.server.route("POST /t/expired", call -> {
            throw new ApiServer.ApiError(ApiServer.CODE_RELOGIN, "登录已过期");
        });
    }

    @After
    public void tearDown() {
        net.server.stop();
    }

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
        assertEquals(1, net.relogins);
        assertEquals(NetExceptionHandler.ERROR_HTTP, fail("missing").getCode());
    }

    @Test
    public void netExceptionHandlerMapsErrorsToCodes() {
        NetExceptionHandler h = new NetExceptionHandler();
        assertEquals(NetExceptionHandler.ERROR_PARSE, h.handleException(new JsonSyntaxException("x")).getCode());
        assertEquals(NetExceptionHandler.ERROR_NETWORK, h.handleException(new ConnectException()).getCode());
        assertEquals(NetExceptionHandler.ERROR_TIMEOUT, h.handleException(new SocketTimeoutException()).getCode());
        assertEquals(NetExceptionHandler.ERROR_NO_HOST, h.handleException(new UnknownHostException()).getCode());
        assertEquals(7, h.handleException(new ApiException("m", 7)).getCode());
        assertTrue(fail("missing").getMessage().endsWith("(404)"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetExceptionHandler.ERROR_NO_NET, h.handleException(new ConnectException()).getCode());
    }
}

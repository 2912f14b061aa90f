/*
 * Robolectric tests of two server jobs for a logged-in session: uploading a log file to storage
 * and recording its URL, and binding a push token to the account. setUp logs in as one user and
 * stores the token in Net so that requests carry it. It also keeps the server's BaseEndpoints
 * state so the tests can check what the server received.
 */
package com.garrora.base;

import com.garrora.http.HttpManager;
import com.garrora.service.push.PushConfig;
import com.garrora.service.push.PushUtil;
import com.garrora.service.push.TXPushConfig;
import com.garrora.tiku.oss.IOssApiService;
import com.garrora.tiku.oss.OssHelper;
import com.garrora.tiku.oss.OssResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.BaseEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private Net net;
    private BaseEndpoints.State state;

    @Before
    public void setUp() throws Exception {
        net = new Net();
        // The user id parent-1 shows up again in the upload path and in the push binding below.
        net.token = net.server.login("parent-1");
        state = net.server.state(BaseEndpoints.State.class);
    }

    @After
    public void tearDown() {
        net.server.stop();
    }

    @Test
    public void logFileIsUploadedToStorageAndRecorded() throws Exception {
        File log = File.createTempFile("log", ".zip");
        Files.write(log.toPath(), "zip bytes".getBytes(StandardCharsets.UTF_8));
        OssResultBean[] result = new OssResultBean[1];
        // The upload is asynchronous; Net.await polls until the subscriber has stored a result.
        OssHelper.uploadFile(RuntimeEnvironment.getApplication(), log.getPath(), "a.zip").subscribe(r -> result[0] = r);
        Net.await(() -> result[0] != null);
        String url = result[0].getUrl();
        // The object path ends with the log folder, the user id and the given file name.
        assertTrue(url.endsWith("/log/parent-1/a.zip"));
        // Downloads the stored object with a separate client to show the bytes arrived unchanged.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertEquals("zip bytes", body);
        HttpManager.getService(IOssApiService.class).uploadOssResult(Collections.singletonMap("log_path", url)).blockingFirst();
        // The server records each log entry as an array with the URL at index 1.
        assertEquals(url, state.logs.get(0)[1]);
    }

    @Test
    public void pushTokenIsBoundToTheAccount() throws InterruptedException {
        // App id 1500 goes in as a long and is expected back as the string "1500" in the binding.
        PushUtil.INSTANCE.init(RuntimeEnvironment.getApplication(), new PushConfig(new TXPushConfig(1500L, "key"), null, null, null), false);
        Net.await(() -> !state.pushBindings.isEmpty());
        // Bindings are keyed by the push token the SDK reports.
        BaseEndpoints.PushBinding binding = state.pushBindings.get(PushUtil.INSTANCE.getPushToken());
        assertEquals("parent-1", binding.userId);
        assertEquals("1500", binding.appId);
    }
}

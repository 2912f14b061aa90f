// Stand-in for the Aliyun Log Service Android SDK (old LOGClient API, not served). Nothing leaves
// the device: asyncPostLog checks the request and writes its logs to logcat (tag
// "SLS/<project>/<store>") on a worker thread, then reports to the callback from that thread.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks endpoint, access key, project and store on the calling thread, then, on a pool of
 * maxConcurrentRequest threads (at least one), writes each log to logcat rather than sending it to
 * the endpoint; an empty log group fails through the callback.
 */
public class LOGClient {

    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentials;
    private final ExecutorService executor;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentials,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentials = credentials;
        ClientConfiguration c = conf != null ? conf : new ClientConfiguration();
        executor = Executors.newFixedThreadPool(Math.max(1, c.getMaxConcurrentRequest()));
    }

    public void asyncPostLog(final PostLogRequest request,
                             final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (TextUtils.isEmpty(endpoint)) {
            throw new LogException("InvalidEndpoint", "endpoint is empty");
        }
        if (credentials == null || TextUtils.isEmpty(credentials.getAccessKeyId())) {
            throw new LogException("Unauthorized", "no access key");
        }
        if (request == null || TextUtils.isEmpty(request.mProject) || TextUtils.isEmpty(request.mLogStoreName)) {
            throw new LogException("InvalidRequest", "project and log store are required");
        }
        executor.execute(() -> {
            if (request.mLogGroup == null || request.mLogGroup.getSize() == 0) {
                if (callback != null) {
                    callback.onFailure(request, new LogException("PostBodyInvalid", "the log group is empty"));
                }
                return;
            }
            String tag = "SLS/" + request.mProject + "/" + request.mLogStoreName;
            for (String log : request.mLogGroup.getLogs()) {
                android.util.Log.i(tag, log);
            }
            if (callback != null) {
                callback.onSuccess(request, new PostLogResult());
            }
        });
    }
}

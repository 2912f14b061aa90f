/*
 * Sends log groups to the log service through a single, lazily built client and records each
 * outcome in the local log database. The holder class creates the singleton on first use, and the
 * client is built on the first upload using the application from TLog, which must be available by
 * then.
 */
package com.garrora.log;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.garrora.log.db.LogDBHelper;

class UploadManager {

    private LOGClient logClient;

    public static UploadManager getInstance() {
        return SingleHolder.instance;
    }

    private static final class SingleHolder {
        private static final UploadManager instance = new UploadManager();
    }

    /**
     * Synchronized so that concurrent first uploads build only one client. The settings are 15 s
     * connect and socket timeouts, mobile or wifi, up to 5 concurrent requests and 2 retries.
     */
    private synchronized void initClient() {
        if (logClient == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setCachable(false);
            conf.setConnectionTimeout(15 * 1000);
            conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            conf.setSocketTimeout(15 * 1000);

            PlainTextAKSKCredentialProvider credential = new PlainTextAKSKCredentialProvider(LogConstants.LogAccessKeyID
                    , LogConstants.LogAccessKeySecret);

            logClient = new LOGClient(TLog.getInstance().getApplication()
                    , LogConstants.LogEndPoint, credential, conf);
        }
    }

    public void addUploadGroup(LogGroup logGroup) {
        try {
            initClient();
            PostLogRequest request = new PostLogRequest(LogConstants.LogProjectName
                    , LogConstants.LogStore, logGroup);
            // Posting is asynchronous, and the callback reports true or false to
            // LogDBHelper.update.
            logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    LogDBHelper.getInstance().update(true);
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    LogDBHelper.getInstance().update(false);
                }
            });
        } catch (LogException e) {
            // If a LogException is thrown here, no callback runs, so the database gets no update
            // for this group.
            e.printStackTrace();
        }
    }
}

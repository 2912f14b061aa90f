/*
 * Wraps the OSS Android SDK client behind the OSSManager setters. Callers set credentials,
 * endpoint, bucket and tuning values, then subscribe to initialize to build the client; uploadFile
 * starts a put request only after that reports success. Running uploads are tracked in a map keyed
 * by local file path, so cancelTask and cancelAllTask can stop them. The map is guarded by this
 * object's monitor, and every upload callback is delivered on the main thread through
 * HandlerUtils.
 */
package com.garrora.tiku.oss.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garrora.tiku.utils.RxUtils;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class OSSManagerImpl extends OSSManager {
    private final static String TAG = "OSSManagerImpl";
    /**
     * Eagerly created shared instance whose fields hold all configuration, so each setter affects
     * every later initialize call on it.
     */
    public static OSSManagerImpl instance = new OSSManagerImpl();

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    /**
     * Set only when initialize reaches an emitter that is not disposed; uploadFile refuses to run
     * while this is false.
     */
    private boolean isOSSInitSuccess = false;

    /**
     * The defaults of 15,000 ms, three retries and five concurrent requests apply only when the
     * matching setter is not called before initialize.
     */
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;

    private int maxErrorRetryTimes = 3;
    private int maxConcurrentRequest = 5;
    private OSS mOssClient = null;

    private String endPoint;
    private String bucket;

    private Context mContext;
    private boolean enableLog;
    /**
     * Keyed by local file path, so a second upload of the same path replaces the earlier entry in
     * this map.
     */
    private Map<String, OSSAsyncTask> mTaskMap  = new HashMap<>();
    /**
     * Set by cancelAllTask to suppress the failure callbacks of cancelled uploads; uploadFile
     * clears it again after starting a task.
     */
    private boolean isCanceled = false;

    @Override
    public Observable<Boolean> initialize() {
        // Builds the client from the current fields when subscribed, emitting true on success or
        // false if construction throws. The Observable emits one value and never completes.
        return Observable.create(emitter -> {
            try {
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(connectionTimeout);
                conf.setSocketTimeout(socketTimeout);
                conf.setMaxErrorRetry(maxErrorRetryTimes);
                conf.setMaxConcurrentRequest(maxConcurrentRequest);
                if (enableLog) {
                    OSSLog.enableLog();
                }
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                mOssClient = new OSSClient(mContext, endPoint, credentialProvider, conf);
                OSSLogToFileUtils.getInstance().setUseSdCard(false);
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onNext(true);
                    isOSSInitSuccess = true;
                }
            } catch (Exception e) {
                if (!RxUtils.isDisposed(emitter)) {
                    emitter.onNext(false);
                    isOSSInitSuccess = false;
                }
            }
        });
    }

    @Override
    public OSSManager setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    @Override
    public OSSManager setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

    @Override
    public OSSManager setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    @Override
    public OSSManager setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    @Override
    public OSSManager setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
        return this;
    }

    @Override
    public OSSManager setMaxErrorRetry(int maxErrorRetryTimes) {
        this.maxErrorRetryTimes = maxErrorRetryTimes;
        return this;
    }

    @Override
    public OSSManager enableLog(boolean flag) {
        this.enableLog = flag;
        return this;
    }

    @Override
    public OSSManager setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    @Override
    public OSSManager setContext(Context context) {
        this.mContext = context;
        return this;
    }

    @Override
    public OSSManager setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    @Override
    public OSSManager setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    @Override
    public boolean isOSSInitSuccess() {
        return isOSSInitSuccess;
    }

    @Override
    public void uploadFile(String ossTargetDir, final String fileName, final String filePath, final OSSUploadCallback ossUploadCallback) {
        if (ossUploadCallback == null) return;
        if (mOssClient == null || !isOSSInitSuccess()) {
            HandlerUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The failure is posted rather than called directly, so the callback runs on
                    // the main thread.
                    ossUploadCallback.onUploadFileFailed(1, "初始化失败 init:" + isOSSInitSuccess(), "上传失败");
                }
            });
            return;
        }

        // The object key is the directory concatenated with fileName, so the directory must
        // already end with a separator if one is wanted.
        PutObjectRequest put = new PutObjectRequest(bucket, ossTargetDir + fileName, filePath);
        // These one-element arrays let the callback, which may fire before asyncPutObject returns,
        // share the task reference and a finished flag with this method.
        final OSSAsyncTask[] taskHolder = new OSSAsyncTask[1];
        final boolean[] finished = new boolean[1];
        OSSAsyncTask<PutObjectResult> ossAsyncTask = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Removes the map entry before reporting, so a cancel issued after completion
                // finds nothing.
                finishTask(filePath, taskHolder, finished);
                HandlerUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ossUploadCallback.onUploadFileSuccess(ossTargetDir.concat(fileName));
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                finishTask(filePath, taskHolder, finished);
                HandlerUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures that arrive after cancelAllTask are dropped without calling
                        // back.
                        if (isCanceled) return;
                        // The callback fires once; the service exception takes precedence over the
                        // client exception.
                        if (serviceException != null && !TextUtils.isEmpty(serviceException.getErrorCode())) {
                            String exceptionCode = serviceException.getErrorCode();
                            // Code 1 covers a 403, an invalid key id or an expired token; any
                            // other service error code maps to 3.
                            if (exceptionCode.contains("403") || exceptionCode.contains("InvalidAccessKeyId") || exceptionCode.contains("SecurityTokenExpired")) {
                                ossUploadCallback.onUploadFileFailed(1, serviceException.getMessage(), "token失效,请重试");
                            } else {
                                ossUploadCallback.onUploadFileFailed(3, serviceException.getMessage(), "上传失败");
                            }
                        } else if (clientException != null) {
                            // ConnectException is checked first because it extends
                            // SocketException; swapping the branches would report connect failures
                            // as code 5.
                            if (clientException.getCause() instanceof ConnectException) {
                                ossUploadCallback.onUploadFileFailed(4, clientException.getMessage(), "请求超时,请稍后重试");
                            } else if (clientException.getCause() instanceof SocketException) {
                                ossUploadCallback.onUploadFileFailed(5, clientException.getMessage(), "网络不太稳定,请稍后重试");
                            } else {
                                ossUploadCallback.onUploadFileFailed(6, clientException.getMessage(), "上传失败");
                            }
                        } else {
                            ossUploadCallback.onUploadFileFailed(3, serviceException != null ? serviceException.getMessage() : null, "上传失败");
                        }
                    }
                });
            }
        } );
        // This block and finishTask both lock this object. If the callback has already finished,
        // the task is not added. Otherwise taskHolder is set first, so finishTask can match and
        // remove the task later.
        synchronized (this) {
            taskHolder[0] = ossAsyncTask;
            if (!finished[0]) {
                mTaskMap.put(filePath, ossAsyncTask);
            }
        }
        isCanceled = false;
    }

    @Override
    public synchronized void cancelTask(String endpoint) {
        try {
            if (mTaskMap.get(endpoint) != null) {
                mTaskMap.get(endpoint).cancel();
                mTaskMap.remove(endpoint);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public synchronized void cancelAllTask() {
        isCanceled = true;
        try {
            for (Map.Entry<String, OSSAsyncTask> map : mTaskMap.entrySet()) {
                if (map.getValue() != null) {
                    map.getValue().cancel();
                }
            }
            mTaskMap.clear();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * The identity check removes the entry only while it still holds this task, so a newer upload
     * of the same path stays tracked.
     */
    private synchronized void finishTask(String filePath, OSSAsyncTask[] taskHolder, boolean[] finished) {
        finished[0] = true;
        if (taskHolder[0] != null && mTaskMap.get(filePath) == taskHolder[0]) {
            mTaskMap.remove(filePath);
        }
    }

}

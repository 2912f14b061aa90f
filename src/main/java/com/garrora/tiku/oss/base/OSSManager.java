/*
 * Defines an object-storage client as an abstract type reached through getInstance. Every setter
 * returns an OSSManager, so configuration can be chained before initialize. initialize reports
 * through an Observable<Boolean>, and isOSSInitSuccess reads its outcome. uploadFile then reports
 * each file through an OSSUploadCallback. Running tasks can be cancelled one at a time or all
 * together.
 */
package com.garrora.tiku.oss.base;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Object-storage client: configured with fluent setters, then initialized, then used for uploads.
 */
public abstract class OSSManager {

    /**
     * Every caller gets the object held in OSSManagerImpl.instance, not a new manager.
     */
    public static OSSManager getInstance() {
        return OSSManagerImpl.instance;
    }

    public abstract OSSManager enableLog(boolean flag);

    public abstract OSSManager setAccessKeyId(String accessKeyId);

    public abstract OSSManager setAccessKeySecret(String accessKeySecret);

    public abstract OSSManager setSecurityToken(String securityToken);

    public abstract OSSManager setBucket(String bucket);

    public abstract OSSManager setConnectionTimeout(int connectionTimeout);

    public abstract OSSManager setSocketTimeout(int socketTimeout);

    public abstract OSSManager setContext(Context context);

    public abstract OSSManager setEndPoint(String endPoint);

    public abstract OSSManager setMaxErrorRetry(int maxErrorRetryTimes);

    public abstract OSSManager setMaxConcurrentRequest(int maxConcurrentRequest);

    public abstract Observable<Boolean> initialize();

    public abstract boolean isOSSInitSuccess();

    public abstract void uploadFile(String ossTargetDir, String fileName, String filePath, OSSUploadCallback ossUploadCallback);

    public abstract void cancelTask(String endpoint);

    public abstract void cancelAllTask();
}

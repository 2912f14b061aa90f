/*
 * Uploads one local file in three steps and emits its public URL. It fetches fresh credentials
 * from the server, configures and initializes the manager returned by OSSManager.getInstance()
 * with them, then uploads the file. The credential request runs on the io scheduler and the
 * initialization result is observed on the main thread. A failure at any step reaches the
 * subscriber as onError.
 */
package com.garrora.tiku.oss;

import android.content.Context;

import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.ApiException;
import com.garrora.tiku.oss.base.OSSManager;
import com.garrora.tiku.oss.base.OSSUploadCallback;
import com.garrora.tiku.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OssHelper {


    /**
     * Configures the manager from the entity with 60,000 ms timeouts, one retry and up to five
     * concurrent requests. It then emits the same entity when initialize reports true, or an
     * ApiException with code 1 when it reports false. Because the inner subscription is passed to
     * setDisposable, disposing this Observable also disposes the initialization.
     */
    private static Observable<OssEntity> initOssObserver(
            final Context context, final OssEntity entity) {

        return Observable.create(
                emitter -> emitter.setDisposable(OSSManager.getInstance()
                        .enableLog(true)
                        .setAccessKeyId(entity.getAccess_key_id())
                        .setAccessKeySecret(entity.getAccess_key_secret())
                        .setSecurityToken(entity.getSecurity_token())
                        .setBucket(entity.getBucket())
                        .setConnectionTimeout(1000 * 60)
                        .setSocketTimeout(1000 * 60)
                        .setContext(context)
                        .setEndPoint(entity.getEndpoint())
                        .setMaxErrorRetry(1)
                        .setMaxConcurrentRequest(5)
                        .initialize()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (!RxUtils.isDisposed(emitter)) {
                                    emitter.onNext(entity);
                                }
                            } else {
                                if (!RxUtils.isDisposed(emitter)) {
                                    emitter.onError(new ApiException("", 1));
                                }
                            }
                        })));
    }


    /**
     * Nothing in the chain calls onComplete, so subscribers get one OssResultBean or an error, and
     * no completion signal.
     */
    public static Observable<OssResultBean> uploadFile(
            Context context, String localPath, String fileName) {
        return uploadFileImp(context, localPath, fileName);
    }

    private static Observable<OssResultBean> uploadFileImp(
            Context context, String localPath, String fileName) {

        return HttpManager.getService(IOssApiService.class)
                .OssInit()
                .map(new Function<BaseResponse<OssEntity>, OssEntity>() {
                    @Override
                    public OssEntity apply(BaseResponse<OssEntity> response) {

                        // 记录服务器时间转换
                        OssEntity entity = response.getData();
                        // Multiplies by 1000 (5 becomes 5000), and setServerTime also stamps
                        // startTime here. If the response has no data, this line throws
                        // NullPointerException, which map delivers as onError.
                        entity.setServerTime(entity.getServerTime() * 1000);
                        // 记录开始于时间

                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(pair -> initOssObserver(context, pair))
                .flatMap(pair -> upload(pair, pair.getDir(), localPath, fileName));
    }


    /**
     * Bridges the callback-based upload into an Observable. On success the URL is the host, a
     * slash and the returned object key. On failure the manager's code, error and message go into
     * an ApiException.
     */
    private static Observable<OssResultBean> upload(
            final OssEntity ossEntity, final String ossTargetDir,
            final String localPath, final String fileName) {
        return Observable.create(emitter ->
                OSSManager.getInstance().uploadFile(ossTargetDir, fileName, localPath,
                        new OSSUploadCallback() {
                            @Override
                            public void onUploadFileSuccess(String objectKey) {
                                String url = ossEntity.getCdn_host() + "/" + objectKey;
                                if (!RxUtils.isDisposed(emitter)) {
                                    OssResultBean bean = new OssResultBean(url);
                                    emitter.onNext(bean);
                                }
                            }

                            @Override
                            public void onUploadFileFailed(int errorCode, String error, String msg) {
                                if (!RxUtils.isDisposed(emitter)) {
                                    emitter.onError(new ApiException(msg, errorCode, error));
                                }
                            }
                        }));
    }

}

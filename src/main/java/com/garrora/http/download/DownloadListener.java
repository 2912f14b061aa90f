/*
 * Callbacks for one download's lifecycle; FileCallback calls onStart on the constructing thread
 * and the rest on the main thread.
 */
package com.garrora.http.download;

public interface DownloadListener {
    /**
     * 失败
     */
    void onFail(String url, Throwable throwable);

    /**
     * 进度
     */
    void onProcess(String url, float progress, long totalSize);

    /**
     * 开始
     */
    void onStart(String url, String filePath);

    /**
     * 成功
     */
    void onSuccess(String url, String absolutePath);
}

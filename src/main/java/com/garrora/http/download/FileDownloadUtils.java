/*
 * Starts an asynchronous download of url into filePath/fileName by enqueueing the DownloadApi call
 * with a FileCallback reporting to listener.
 */
package com.garrora.http.download;

import com.garrora.http.HttpManager;

import okhttp3.ResponseBody;

import retrofit2.Call;

@Deprecated
public class FileDownloadUtils {

    public static void download(String url, String filePath, String fileName, DownloadListener listener) {
        Call<ResponseBody> call = HttpManager.getService(DownloadApi.class).download(url);
        call.enqueue(new FileCallback(url, filePath, fileName, listener));
    }
}

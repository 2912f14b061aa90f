/*
 * Receives a Retrofit download response, writes its body to fileName inside filePath, and reports
 * start, progress, success and failure to a DownloadListener. The constructor fires onStart, and
 * onResponse streams the body to disk through saveFileNew, whose forwarding source counts bytes
 * and posts whole-percent changes. The saved path or any exception then goes out through
 * downloadSuccess or onFailed, both posted to the main looper.
 */
package com.garrora.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileCallback implements Callback<ResponseBody> {

    protected String filePath;
    protected String fileName;
    protected String url;
    protected DownloadListener listener;
    /**
     * Bound to the main looper, so every posted listener callback runs on the main thread whatever
     * thread wrote the file.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public FileCallback(String url, String filePath, String fileName, DownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.listener = listener;
        // onStart runs immediately on the constructing thread, so it always precedes any progress,
        // success or failure callback.
        if (listener != null) {
            listener.onStart(url, filePath);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any exception while saving, including a response without a body, is reported as a
        // failure rather than thrown back to Retrofit.
        try {
            File file = saveFileNew(response);
            downloadSuccess(file.getAbsolutePath());
        } catch (Exception throwable) {
            onFailed(url, throwable);
        }
    }


    protected void downloadSuccess(String absolutePath) {
        handler.post(() -> {
            if (listener != null) {
                listener.onSuccess(url, absolutePath);
            }
        });
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailed(url, t);
    }

    protected void onFailed(String url, Throwable t) {
        handler.post(() -> {
            if (listener != null) {
                listener.onFail(url, t);
            }
        });
    }

    /**
     * 统计下载进度并保存文件
     */
    public File saveFileNew(Response<ResponseBody> response) throws IOException {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        Sink sink = Okio.sink(file);
        Source source = null;
        try {
            source = Okio.source(response.body().byteStream());
            // contentLength is -1 when the size is unknown, which disables the progress reports
            // below.
            long totalSize = response.body().contentLength();
            BufferedSink bufferedSink = Okio.buffer(sink);
            bufferedSink.writeAll(new ForwardingSource(source) {
                long sum = 0;
                int oldRate = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long percent;
                    if (bytesRead != -1) {
                        sum += bytesRead;
                        // For example, totalSize 2000 and sum 500 give round(0.25 * 100) = 25,
                        // posted as progress 0.25.
                        percent = Math.round(sum * 1.0F / totalSize * 100);
                        // Posts only when the rounded percent changes, so there is at most one
                        // post per percent step.
                        if (totalSize > 0 && oldRate != percent) {
                            oldRate = (int) percent;
                            handler.post(() -> {
                                if (listener != null) {
                                    listener.onProcess(url, percent * 1.0F / 100, totalSize);
                                }
                            });
                        }
                    }
                    return bytesRead;
                }
            });
            bufferedSink.flush();
        } finally {
            // Closing both ends in finally releases the file and the response stream whether
            // writing succeeded or threw.
            Util.closeQuietly(sink);
            if (source != null) {
                Util.closeQuietly(source);
            }
        }
        return file;
    }
}

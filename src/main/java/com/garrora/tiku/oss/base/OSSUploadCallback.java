package com.garrora.tiku.oss.base;

/**
 * Result of one upload.
 */
public interface OSSUploadCallback {
    void onUploadFileSuccess(String objectKey);

    void onUploadFileFailed(int code, String error, String msg);
}

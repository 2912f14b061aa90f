/*
 * Builds a matrix that scales a preview of one aspect ratio to fill a view of another without
 * distortion, by stretching one axis and centring the overflow.
 */
package com.garrora.family.scanner.view;

import android.graphics.Matrix;

public class CameraParamUtil {

    public static Matrix calculateSurfaceHolderTransform(int previewViewWidth, int previewViewHeight, int previewWidth, int previewHeight){
        float previewRatio = previewWidth / (float)previewHeight;
        float viewRatio = previewViewWidth / (float)previewViewHeight;
        float scaleX = 1f, scaleY = 1f;
        // Example: view 1080x2160 (ratio 0.5) and preview 1080x1920 (0.5625) give scaleX 1.125 and
        // scaleY 1, and an X offset of (1080-1215)/2 = -67.5.
        if (viewRatio < previewRatio) {
            scaleX = previewRatio / viewRatio;
        } else {
            scaleY = viewRatio / previewRatio;
        }
        float scaleOffX = (previewViewWidth - previewViewWidth * scaleX) / 2;
        float scaleOffY = (previewViewHeight - previewViewHeight * scaleY) / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(scaleOffX, scaleOffY);
        return matrix;
    }
}

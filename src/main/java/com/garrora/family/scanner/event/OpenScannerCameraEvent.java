/*
 * Carries the camera preview size; QRCodeScanView treats the shorter side as width.
 */
package com.garrora.family.scanner.event;

/**
 *      开启摄像头成功事件
 */
public class OpenScannerCameraEvent{
    //摄像头预览实际宽度
    public int previewWidth;
    //摄像头预览实际高度
    public int previewHeight;

    public OpenScannerCameraEvent(int previewWidth, int previewHeight) {
        this.previewHeight = previewHeight;
        this.previewWidth = previewWidth;
    }
}

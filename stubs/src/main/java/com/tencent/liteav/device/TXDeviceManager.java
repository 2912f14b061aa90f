// Stand-in for Tencent TRTC's com.tencent.liteav.device.TXDeviceManager (LiteAVSDK_TRTC): camera
// choice, zoom and the system volume type, kept as settings (no camera is driven here).
package com.tencent.liteav.device;

public class TXDeviceManager {
    public enum TXSystemVolumeType {TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP}

    private boolean frontCamera = true;
    private float zoomRatio = 1;
    private TXSystemVolumeType volumeType = TXSystemVolumeType.TXSystemVolumeTypeAuto;

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }

    public int setCameraZoomRatio(float ratio) {
        zoomRatio = ratio;
        return 0;
    }

    public void setSystemVolumeType(TXSystemVolumeType type) {
        volumeType = type;
    }
}

package com.garrora.family.scanner.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.garrora.family.scanner.camera.CameraManager;
import com.garrora.family.scanner.decode.DecodeThread;
import com.garrora.family.scanner.event.ScannerResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Main-thread side of the scanner: asks the camera for a frame, hands it to the decode thread and
 * gets its answer back (2 = nothing found, 3 = a Result). A result pauses decoding until
 * restartPreviewAndDecode.
 */
public final class CaptureDecodeHandler extends Handler {

    private static final CaptureDecodeHandler INSTANCE = new CaptureDecodeHandler();

    private CameraManager cameraManager;
    private DecodeThread decodeThread;
    private volatile boolean pause;

    private CaptureDecodeHandler() {
        super(Looper.getMainLooper());
    }

    public static CaptureDecodeHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the decode thread for this camera and requests the first frame.
     */
    public void init(CameraManager cameraManager) {
        quitSynchronously();
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread();
        decodeThread.start();
        if (!pause) {
            requestFrame();
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public boolean isPause() {
        return pause;
    }

    public void pauseScanner(boolean pause) {
        this.pause = pause;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // 解码失败，请求下一帧
            case 2:
                if (!pause) {
                    requestFrame();
                }
                break;
            // 解码成功
            case 3:
                pause = true;
                EventBus.getDefault().post(new ScannerResultEvent(((Result) message.obj).getText()));
                break;
        }
    }

    /**
     * Decodes again, e.g. after a scanned code was rejected.
     */
    public void restartPreviewAndDecode() {
        pause = false;
        requestFrame();
    }

    private void requestFrame() {
        DecodeThread thread = decodeThread;
        if (cameraManager != null && thread != null) {
            cameraManager.requestPreviewFrame(thread.getHandler(), 1);
        }
    }

    /**
     * Stops the decode thread and waits for it; frames still queued are dropped.
     */
    public void quitSynchronously() {
        DecodeThread thread = decodeThread;
        decodeThread = null;
        if (thread != null) {
            Message.obtain(thread.getHandler(), 5).sendToTarget();
            try {
                thread.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
        removeMessages(2);
        removeMessages(3);
    }
}

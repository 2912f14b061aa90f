/*
 * Drives the back camera through the legacy android.hardware.Camera API for a QR scanner.
 * openDriver opens the camera or reuses the one already open, attaches the surface, rotates the
 * on-screen preview, picks continuous focus where offered, starts the preview and posts the
 * preview width and height as an OpenScannerCameraEvent on the default EventBus. A decoder then
 * calls requestPreviewFrame, and the shared one-shot callback hands the next frame to its Handler
 * exactly once before forgetting that handler. stopPreview and closeDriver undo these steps, and
 * the public methods that touch the camera are synchronized on the manager.
 */
package com.garrora.family.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.garrora.family.scanner.event.OpenScannerCameraEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera over android.hardware.Camera, shows its preview on the given surface and
 * hands single preview frames to the decoder on request.
 */
public class CameraManager {

    private final Context context;
    /**
     * Null until openDriver succeeds and again after closeDriver; each camera method checks it
     * before use.
     */
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * True between startPreview and stopPreview; it stops startPreview from starting a running
     * preview twice and gates frame requests.
     */
    private boolean previewing;
    /**
     * Target of the one pending frame request: set by requestPreviewFrame and cleared when a frame
     * goes out or the preview stops.
     */
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Locals keep the null checks and the send on the same handler and size, since
            // stopPreview can clear the field.
            Handler handler = previewHandler;
            Camera.Size size = previewSize;
            // Only a requested frame is passed on, once.
            if (handler != null && size != null && data != null) {
                previewHandler = null;
                // The size sent is the one read when the driver opened, not one taken from the
                // frame itself.
                handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            }
        }
    };

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Calling this on an open camera reuses it and only rebinds the surface; throws IOException
     * when no camera opens or the surface cannot be attached.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("camera open failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // Rotates only what is drawn on screen; the bytes in preview callbacks stay in sensor
        // orientation.
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the camera lists it, otherwise the camera's default
        // focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        // Read back after setParameters, so previewSize is the size the camera actually uses.
        previewSize = theCamera.getParameters().getPreviewSize();
        // startPreview does nothing when the preview already runs.
        startPreview();
        EventBus.getDefault().post(new OpenScannerCameraEvent(previewSize.width, previewSize.height));
    }

    /**
     * Open and previewing: after stopPreview (surfaceChanged) the view opens the driver again,
     * which restarts the preview on the same camera.
     */
    public synchronized boolean isOpen() {
        return camera != null && previewing;
    }

    /**
     * Stopping first drops any pending frame request before the camera is released; a later
     * openDriver opens a fresh camera.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        // Cleared whatever the preview state, so no earlier request can be answered after the
        // stop.
        previewHandler = null;
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to handler as message what (obj = bytes, arg1 = width,
     * arg2 = height).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Ignored when the camera is closed or not previewing, so the caller then gets no message;
        // a second request before the frame arrives replaces the first handler and code.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void switchFlashLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Any current mode other than torch, including none, leads to torch being set; torch leads
        // to off.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    /**
     * The whole frame, already turned upright by the caller.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop covers the whole image from (0, 0), and false means no mirroring; a 720x1280
        // upright frame spans all 921600 luma bytes.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}

/*
 * Hosts the camera preview for scanning: a SurfaceView added beneath the other children, and a
 * CameraManager opened once the surface exists. The shared CaptureDecodeHandler is started after
 * the camera reports its preview size through EventBus. init registers with EventBus, which
 * destroy undoes, and init must follow setScanFrameView for the scan line to be shown. pause and
 * resume close and reopen the camera; hasSurface decides whether opening happens at once or waits
 * for surfaceCreated.
 */
package com.garrora.family.scanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrora.family.scanner.android.CaptureDecodeHandler;
import com.garrora.family.scanner.camera.CameraManager;
import com.garrora.family.scanner.event.OpenScannerCameraEvent;
import com.garrora.log.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *      二维码扫码预览区域
 */
public class QRCodeScanView extends FrameLayout implements SurfaceHolder.Callback {

    /** 摄像头管理器 */
    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    /** 预览 Surface 是否已创建 */
    private boolean hasSurface = false;
    /** 允许开启摄像头 (是否已经获取到相机权限) */
    private boolean hasPermission = false;
    /** 是否在后台 */
    private boolean isOnPause = false;
    private Context mContext;
    //扫码预览区域
    private SurfaceView mSurfaceView;
    /** 摄像头预览实际宽度 */
    private int previewWidth;
    /** 摄像头预览实际高度 */
    private int previewHeight;

    private ScanFrameView mScanFrameView;

    public QRCodeScanView(Context context) {
        this(context, null);
    }

    public QRCodeScanView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QRCodeScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context) {
        // Registration comes before scanning starts, so the subscriber is in place by the time the
        // camera reports that it opened.
        EventBus.getDefault().register(this);
        mContext = context;
        startScan();
    }

    /** 建议生命周期方法 */
    public void pause() {
        isOnPause = true;
        // hasPermission is set only by startScan, so before init there is nothing to release.
        if (hasPermission) {
            releaseScanner();
        }
    }

    /** 建议生命周期方法 */
    public void resume() {
        // Only a pause after init is undone; a resume without an earlier pause does nothing.
        if (isOnPause && hasPermission) {
            isOnPause = false;
            resumeScanner();
        }
    }

    /** 建议生命周期方法 */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /** 开始扫码 */
    private void startScan() {
        if (mScanFrameView != null) {
            mScanFrameView.showScanLine(true);
        }
        // Calls pauseScanner(false), the opposite of pauseDecode, before the camera is opened.
        CaptureDecodeHandler.getInstance().pauseScanner(false);
        hasPermission = true;
        resumeScanner();
    }

    private void resumeScanner() {
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(mContext);
            // Index 0 places the preview under ScanFrameView or any other child of this layout.
            addView(mSurfaceView, 0);
        }
        // Each resume makes a new manager; the previous one is closed by releaseScanner.
        cameraManager = new CameraManager(mContext);
        surfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called; init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    private void releaseScanner() {
        // Captured so that a resume which replaces cameraManager before this thread runs cannot
        // change which manager is closed. The work runs off the calling thread, so pause returns
        // before the decode handler quits and the driver closes.
        final CameraManager manager = cameraManager;
        new Thread() {
            @Override
            public void run() {
                // quit the scan view
                CaptureDecodeHandler.getInstance().quitSynchronously();
                if (manager != null) {
                    manager.closeDriver();
                }
                // With a live surface the callback stays installed, so later surface events still
                // reach this view.
                if (!hasSurface && surfaceHolder != null) { surfaceHolder.removeCallback(QRCodeScanView.this); }
            }
        }.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped on every size or format change. initCamera is tried again only
        // once a preview size is known, and it returns early while the manager reports it is open.
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        if ((previewWidth != 0) && (previewHeight != 0)) {
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            return;
        }
        // Nothing happens without a manager or with one already open; exceptions from openDriver
        // are swallowed here.
        if (cameraManager != null) {
            if (cameraManager.isOpen()) {
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs on the main thread. Example: a surface of 1080x2160 (ratio 0.5) and a preview of
     * 1920x1080, taken as 1080x1920 (0.5625), give scaleX 1.125 and scaleY 1. Because 0.125
     * exceeds 0.05, the surface is widened to 1215 px and overflows the view instead of stretching
     * the image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOpenSuccess(OpenScannerCameraEvent event){
        int surfaceWidth  = mSurfaceView.getWidth();
        int surfaceHeight = mSurfaceView.getHeight();

        // Before layout both sizes are 0 and resizing is skipped, but the decode handler is still
        // started below.
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            //取短边
            previewWidth = Math.min(event.previewWidth,event.previewHeight);
            //取长边
            previewHeight = Math.max(event.previewWidth,event.previewHeight);

            // 相机预览图像大小跟控件本身的大小比例不一致，直接显示会被拉伸
            Matrix matrix = CameraParamUtil.calculateSurfaceHolderTransform(surfaceWidth, surfaceHeight,previewWidth, previewHeight);
            float[] values = new float[9];
            // 获取矩阵中的值，赋值到数组中
            matrix.getValues(values);
            //获取相机预览的缩放比例
            float scaleX = values[Matrix.MSCALE_X];  //相机预览图像宽度是控件的scaleX倍
            float scaleY = values[Matrix.MSCALE_Y];  //相机预览图像高度是控件的scaleY倍
            if (Math.abs(scaleX - 1f) > 0.05f || Math.abs(scaleY - 1f) > 0.05f) {
                // 设置使用系数缩放时，才对控件进行缩放
                int width = (int) (surfaceWidth * scaleX);
                int height = (int) (surfaceHeight * scaleY);
                //缩放相机显示界面
                ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                mSurfaceView.setLayoutParams(layoutParams);
            }
        }

        //初始化解码处理
        CaptureDecodeHandler.getInstance().init(cameraManager);

        // The scan line only starts moving after the camera has opened.
        if (mScanFrameView != null) {
            mScanFrameView.startAnimator();
        }
    }

    public void setScanFrameView(ScanFrameView scanFrameView) {
        mScanFrameView = scanFrameView;
    }

    public void switchFlashLight() {
        if (cameraManager != null){
            cameraManager.switchFlashLight();
        }
    }

    public void resumeDecode() {
        KLog.d("scan 获取数据 resumeDecode "  + Thread.currentThread());
        CaptureDecodeHandler.getInstance().restartPreviewAndDecode();
    }

    public void pauseDecode() {
        // Delegates to the shared singleton; DecodeHandler checks that singleton's isPause before
        // every frame.
        CaptureDecodeHandler.getInstance().pauseScanner(true);
    }
}

/*
 * Decodes camera frames on the thread that owns this handler's looper. Message 1 brings a frame
 * (bytes in obj, width in arg1, height in arg2): the frame is rotated, wrapped as a luminance
 * source by the CameraManager of the CaptureDecodeHandler singleton, and read by a
 * MultiFormatReader. The result goes back to that singleton as message 3 carrying the Result, or
 * as message 2 on any failure. Message 5 stops all further handling.
 */
package com.garrora.family.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.garrora.family.scanner.android.CaptureDecodeHandler;
import com.garrora.family.scanner.camera.CameraManager;
import com.garrora.log.KLog;

import java.util.Map;

/**
 * @class desc: 解码线程
 */
public final class DecodeHandler extends Handler {

    private final MultiFormatReader multiFormatReader;
    /**
     * Cleared by message 5; once it is false, every later message is ignored.
     */
    private boolean running = true;

    DecodeHandler(Map<DecodeHintType,Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            // 解码
            case 1:
                KLog.d("得到数据  " + Thread.currentThread());
                // While the singleton reports a pause, the frame is dropped and neither a success
                // nor a failure message is posted back.
                if (CaptureDecodeHandler.getInstance().isPause()){
                    return;
                }
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;

            // 退出
            case 5:
                running = false;
                // myLooper() is read from the current thread, so this quits the decode thread's
                // own loop only when it runs there, as handleMessage does.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * 解码
     * @param data
     * @param width
     * @param height
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        try{
            //旋转 整理尺寸
            byte[] rotatedData = new byte[data.length];
            // Rotates the luminance plane 90 degrees clockwise into an image height pixels wide.
            // With width 4 and height 2, pixel (0,0) lands at index 1 and (0,1) at index 0. Only
            // width*height bytes are written, so any bytes beyond that stay zero.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }

            CameraManager cameraManager = CaptureDecodeHandler.getInstance().getCameraManager();
            if(cameraManager == null){
                // 解码失败
                Message.obtain(CaptureDecodeHandler.getInstance(), 2).sendToTarget();
                return;
            }
            /** * 调整过宽高的数据 */ 
            source = cameraManager.buildLuminanceSource(rotatedData,height, width);
        }catch(Exception e){
            e.printStackTrace();
        }
        if (source != null) {
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                // Resetting after every attempt, including a ReaderException (counted as a failed
                // decode), keeps each frame independent of the one before.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            // 解码成功
            Message message = Message.obtain(CaptureDecodeHandler.getInstance(), 3, rawResult);
            message.sendToTarget();
        } else {
            Message.obtain(CaptureDecodeHandler.getInstance(), 2).sendToTarget();
        }
    }

}

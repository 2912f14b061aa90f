/*
 * Runs a Looper on its own thread and builds a DecodeHandler there, handing it ZXing hints that
 * name QR_CODE as the only format and UTF-8 as the character set, so messages sent to that handler
 * are decoded on this thread. Callers start the thread, then call getHandler, which blocks on a
 * latch until run has created the handler.
 */
package com.garrora.family.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Looper thread that owns the DecodeHandler, so camera frames are decoded off the main thread.
 */
public final class DecodeThread extends Thread {

    /**
     * Counted down once in run after the handler is assigned; await returning also makes that
     * assignment visible to the waiting thread.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread() {
        super("QRCodeDecodeThread");
    }

    /**
     * Waits until the thread has created its handler.
     */
    public Handler getHandler() {
        try {
            // start() has to come first, because the latch only opens inside run.
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before DecodeHandler is built; loop then blocks, handling its
        // messages, until the looper is quit.
        Looper.prepare();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        handler = new DecodeHandler(hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}

package com.garrora.tiku.utils;

import io.reactivex.ObservableEmitter;

public class RxUtils {

    /**
     * True when the emitter is gone or its subscriber has disposed.
     */
    public static boolean isDisposed(ObservableEmitter<?> emitter) {
        return emitter == null || emitter.isDisposed();
    }
}

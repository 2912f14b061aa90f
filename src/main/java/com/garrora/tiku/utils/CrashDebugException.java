/*
 * Unchecked exception type with the four usual RuntimeException constructors and no behavior of
 * its own.
 */
package com.garrora.tiku.utils;

public class CrashDebugException extends RuntimeException {
    public CrashDebugException() {
    }

    public CrashDebugException(String message) {
        super(message);
    }

    public CrashDebugException(String message, Throwable cause) {
        super(message, cause);
    }

    public CrashDebugException(Throwable cause) {
        super(cause);
    }
}

package com.garrora.http.tool;

import com.garrora.http.exception.NetThrowable;

/**
 * Turns any error of a request into the NetThrowable that observers get.
 */
public interface INetExceptionHandler {
    NetThrowable handleException(Throwable e);
}

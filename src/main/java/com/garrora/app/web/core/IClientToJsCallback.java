/*
 * Callback through which a client-to-JavaScript call hands back its result string.
 */
package com.garrora.app.web.core;

public interface IClientToJsCallback {
    void onUpdate(String callbackId);
}

/*
 * Supplies token, device id, extra parameters, event logging and a re-login action for NetService.
 */
package com.garrora.service.http;

import java.util.Map;

public interface HttpCallback {
    String getToken();

    String getDeviceId();

    Map<String,String> getExtraParams();

    void logInfo(String event, Map<String, Object> params);

    void reLoginWhen401();
}

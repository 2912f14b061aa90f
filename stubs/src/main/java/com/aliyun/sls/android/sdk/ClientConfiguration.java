// Stand-in for the Aliyun Log Service Android SDK (old LOGClient API, not served): the client's
// settings, kept for LOGClient.
package com.aliyun.sls.android.sdk;

/**
 * Holds the client's settings; only the concurrent request cap is ever read back, by LOGClient, to
 * size its worker pool.
 */
public class ClientConfiguration {

    public enum NetworkPolicy {
        WWAN_OR_WIFI,
        WIFI_ONLY
    }

    private boolean cachable;
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}

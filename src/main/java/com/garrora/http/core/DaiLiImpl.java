package com.garrora.http.core;

import com.garrora.http.HttpManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Proxy choice (代理): while the white list applies, only the listed hosts may go through the
 * system proxy and every other request connects directly.
 */
public class DaiLiImpl extends ProxySelector {

    private final List<String> proxyUrls;
    private final HttpManager.IConfigProvider configProvider;

    public DaiLiImpl(List<String> proxyUrls, HttpManager.IConfigProvider configProvider) {
        this.proxyUrls = proxyUrls;
        this.configProvider = configProvider;
    }

    @Override
    public List<Proxy> select(URI uri) {
        ProxySelector system = ProxySelector.getDefault();
        boolean allowed = !configProvider.isApplyWhiteList() || (proxyUrls != null && proxyUrls.contains(uri.getHost()));
        if (allowed && system != null && system != this) {
            return system.select(uri);
        }
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}

/*
 * Serializable holder for the URL of an uploaded file, set once at construction.
 */
package com.garrora.tiku.oss;

import java.io.Serializable;

public class OssResultBean implements Serializable {

    public OssResultBean(String url) {
        this.url = url;
    }

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Banner parsed from the JSON rules: the link opened on tap and the picture loaded with Glide.
 */
package com.garrora.xpp.home;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String link_url;
    private String picture;

    public String getLinUrl() {
        return link_url;
    }

    public String getPicture() {
        return picture;
    }
}

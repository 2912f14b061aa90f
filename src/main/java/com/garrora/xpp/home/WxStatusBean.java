/*
 * Serializable holder for one boolean friend flag, with a setter and a getter.
 */
package com.garrora.xpp.home;

import java.io.Serializable;

public class WxStatusBean implements Serializable {

    private boolean is_friend;

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isIs_friend() {
        return is_friend;
    }
}

/*
 * WeChat-check flag; a new instance is false, which the presenter's fallback relies on.
 */
package com.garrora.xpp.home;

import java.io.Serializable;

public class IsOpenWxBean implements Serializable {

    private boolean is_need;

    public boolean getIs_need() {
        return is_need;
    }
}

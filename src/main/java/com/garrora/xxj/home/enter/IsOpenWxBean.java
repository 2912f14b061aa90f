/*
 * Deserialized response holding one boolean flag, which stays false unless set.
 */
package com.garrora.xxj.home.enter;

import java.io.Serializable;

public class IsOpenWxBean implements Serializable {
    private boolean is_need;

    public boolean getIs_need() {
        return is_need;
    }
}

package com.garrora.user.device.utils;

import com.garrora.tiku.utils.Md5Utils;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the text.
     */
    public static String disgest(String text) {
        return Md5Utils.md5(text);
    }
}

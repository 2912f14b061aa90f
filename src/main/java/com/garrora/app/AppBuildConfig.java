/*
 * Holds a process-wide debug flag that is set through init and read through isDebug; it stays
 * false until init is called.
 */
package com.garrora.app;

/**
 * APP 配置类
 */
public class AppBuildConfig {
    private static boolean isDebug ;

    public static void init(boolean debug) {
        isDebug = debug ;
    }

    public static boolean isDebug() {
        return isDebug;
    }
}

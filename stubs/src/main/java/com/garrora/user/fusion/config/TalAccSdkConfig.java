// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): SDK settings.
// debug picks the SDK's test environment (this stand-in has one only); log turns on its logcat lines.
package com.garrora.user.fusion.config;

public class TalAccSdkConfig {

    private boolean debug;
    private boolean log;

    public TalAccSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public TalAccSdkConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean isLog() {
        return log;
    }
}

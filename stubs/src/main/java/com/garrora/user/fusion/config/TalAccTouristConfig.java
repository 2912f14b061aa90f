// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): guest-mode
// settings; the app only passes the default, which has guest mode off.
package com.garrora.user.fusion.config;

public class TalAccTouristConfig {

    private static final TalAccTouristConfig DEFAULT = new TalAccTouristConfig();

    public static TalAccTouristConfig getDefault() {
        return DEFAULT;
    }
}

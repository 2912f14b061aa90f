// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): hands out the
// request API.
package com.garrora.user.fusion.manager;

public class TalAccApiFactory {

    private static final TalAccRequestApi API = new TalAccRequestApi();

    public static TalAccRequestApi getTalAccRequestApi() {
        return API;
    }
}

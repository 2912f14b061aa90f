// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): a sign-in the
// user broke off (the real SDK's own pages can be closed; this stand-in shows none).
package com.garrora.user.fusion.entity;

public class TallAccCanceMsg {
}

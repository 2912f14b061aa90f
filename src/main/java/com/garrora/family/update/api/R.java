package com.garrora.family.update.api;

public final class R {

    private R() {
    }
}

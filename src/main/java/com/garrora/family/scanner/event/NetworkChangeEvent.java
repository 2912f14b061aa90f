/*
 * Immutable event carrying whether the network is available.
 */
package com.garrora.family.scanner.event;

public class NetworkChangeEvent {

    public final boolean isAvailable;

    public NetworkChangeEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}

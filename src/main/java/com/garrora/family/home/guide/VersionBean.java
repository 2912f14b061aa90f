/*
 * Response payload of the privacy version request; PrivacyManager saves version as the server
 * privacy version.
 */
package com.garrora.family.home.guide;

import java.io.Serializable;

public class VersionBean implements Serializable {
    public int version;
}

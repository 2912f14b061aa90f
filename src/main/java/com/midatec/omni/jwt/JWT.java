/*
 * Decodes only the middle part of a token into claims, one per top-level payload key; the header
 * and signature are never read.
 */
package com.midatec.omni.jwt;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON Web Token read without checking its signature: header.payload.signature, each part
 * base64url. The claims are the payload's members.
 */
public class JWT {
    private final Map<String, Claim> claims = new HashMap<>();

    public JWT(String token) {
        // A limit of -1 keeps empty trailing parts, so "a.b." counts three parts while "a.b"
        // counts two and is rejected.
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) throw new IllegalArgumentException("not a JWT: " + parts.length + " parts");
        try {
            // Bad base64 makes Base64.decode throw IllegalArgumentException, which is not caught
            // here and reaches the caller as is.
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // A JSON null is stored as a Claim holding null, not org.json's NULL marker, so
                // the getters return null for it.
                claims.put(key, new Claim(json.isNull(key) ? null : json.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("JWT payload is not JSON", e);
        }
    }

    public Map<String, Claim> getClaims() {
        return claims;
    }
}

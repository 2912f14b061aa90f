/*
 * Holds one payload value and converts it when asked; a JSON null gives null from both getters.
 */
package com.midatec.omni.jwt;

/** One value of a JWT payload. */
public class Claim {
    private final Object value;

    Claim(Object value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? null : String.valueOf(value);
    }

    public Integer asInt() {
        // Numbers are truncated, so 4.7 gives 4.
        if (value instanceof Number) return ((Number) value).intValue();
        // A string such as "42" is parsed, but "4.2" or "abc" throws NumberFormatException.
        return value == null ? null : Integer.valueOf(String.valueOf(value));
    }
}

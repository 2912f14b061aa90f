package com.midatec.omni.utils;

public final class DataUtils {
    private DataUtils() {
    }

    /** The long in the 8 bytes from offset, big-endian unless littleEndian. */
    public static long longFrom8Bytes(byte[] input, int offset, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            int shift = (littleEndian ? i : 7 - i) * 8;
            value |= (input[offset + i] & 0xffL) << shift;
        }
        return value;
    }
}

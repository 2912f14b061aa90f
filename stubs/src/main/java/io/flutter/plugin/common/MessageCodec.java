// Stand-in for the Flutter Android embedding (io.flutter:flutter_embedding, not served): turns
// channel messages into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    /** The encoded message, written up to the buffer's position; null for null. */
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}

/*
 * Extends Flutter's StandardMessageCodec so DeviceInfo values are rebuilt with DeviceInfo.fromMap
 * on read and written from toMap, while every other value keeps the standard encoding.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Standard codec plus DeviceInfo, written as type 128 followed by its map.
 */
object DeviceInfoApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // A payload that is not a map reads as null instead of failing.
            128.toByte() -> (readValue(buffer) as? Map<String, Any?>)?.let { DeviceInfo.fromMap(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is DeviceInfo) {
            // 128 lies above the type bytes the standard codec uses for its own values, so the tag
            // cannot clash with them.
            stream.write(128)
            writeValue(stream, value.toMap())
        } else {
            super.writeValue(stream, value)
        }
    }
}

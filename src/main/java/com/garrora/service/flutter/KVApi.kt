/*
 * Exposes a key-value store to Flutter code through six message channels, three getters and three
 * setters, each using the standard codec. setUp registers a handler on every channel for the given
 * KVApi, or clears all six when api is null, so it can also tear the bindings down. Each handler
 * unpacks the argument list and calls the matching method. It replies with a map holding either
 * result or the error that wrapError builds from any thrown exception.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

interface KVApi {
    fun getIntValue(key: String): Long
    fun getFloatValue(key: String): Double
    fun getStringValue(key: String): String
    fun setIntValue(key: String, value: Long)
    fun setDoubleValue(key: String, value: Double)
    fun setStringValue(key: String, value: String)

    companion object {
        val codec: MessageCodec<Any> by lazy { StandardMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: KVApi?) {
            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.getIntValue",
                codec
            ).apply {
                if (api != null) {
                    // Unlike the logging channels, the key uses a hard cast. A missing, null or
                    // non-String key throws and is reported as an error reply instead of reaching
                    // the api.
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            wrapped["result"] = api.getIntValue(key)
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        // reply is called once per message whether the call succeeded or threw, so
                        // the Flutter side gets an answer from this handler either way.
                        reply.reply(wrapped)
                    }
                } else {
                    setMessageHandler(null)
                }
            }

            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.getFloatValue",
                codec
            ).apply {
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            wrapped["result"] = api.getFloatValue(key)
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    setMessageHandler(null)
                }
            }

            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.getStringValue",
                codec
            ).apply {
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            // Any exception thrown by the api lands in the error entry, so a
                            // failing getter reaches Flutter as an error reply rather than
                            // escaping the handler.
                            wrapped["result"] = api.getStringValue(key)
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    setMessageHandler(null)
                }
            }

            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.setIntValue",
                codec
            ).apply {
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            // Integers arrive as Int when they fit in 32 bits and as Long
                            // otherwise, so both are widened to Long. For example, 5 arrives as
                            // Int and becomes 5L, while 5000000000 already arrives as Long.
                            // Anything else fails the cast and yields an error reply.
                            val value = if (args[1] is Int) (args[1] as Int).toLong() else args[1] as Long
                            api.setIntValue(key, value)
                            // A null result still tells the caller that the write succeeded.
                            wrapped["result"] = null
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    setMessageHandler(null)
                }
            }

            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.setDoubleValue",
                codec
            ).apply {
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            // Only a Double is accepted here. An integer sent to this channel
                            // fails the cast and comes back as an error rather than being
                            // converted.
                            val value = args[1] as Double
                            api.setDoubleValue(key, value)
                            wrapped["result"] = null
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    setMessageHandler(null)
                }
            }

            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.KVApi.setStringValue",
                codec
            ).apply {
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val key = args[0] as String
                            // Both key and value must be non-null Strings; an empty string passes
                            // the casts and is forwarded unchanged.
                            val value = args[1] as String
                            api.setStringValue(key, value)
                            wrapped["result"] = null
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    // Each channel is cleared separately, so a null api leaves none of the six
                    // handlers active.
                    setMessageHandler(null)
                }
            }
        }
    }
}

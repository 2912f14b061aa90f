/*
 * Binds a Kotlin implementation to Flutter messages: setUp opens one BasicMessageChannel per
 * method with the standard codec, unpacks each message as a positional argument list, calls the
 * api and replies with a map. Calling setUp with null removes the handlers from the same channels.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Native services Flutter calls: analytics events and error reports. Channels
 * "dev.flutter.pigeon.NativeFunctionApi.<method>"; the reply is {"result": null} or {"error": ...}.
 */
interface NativeFunctionApi {
    fun sensor(event: String?, params: Map<String, Any>?)
    fun reportError(errorMsg: String, errorStack: String)

    companion object {
        // The plain standard codec is enough, as both methods take only strings and maps.
        val codec: MessageCodec<Any> by lazy { StandardMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: NativeFunctionApi?) {
            // Each entry pairs a channel suffix with a lambda that casts the positional arguments;
            // sensor gets [event, params], so args[0] is the event and args[1] its map.
            val calls: Map<String, (List<Any?>) -> Unit> = mapOf(
                "sensor" to { args -> api?.sensor(args[0] as String?, args[1] as Map<String, Any>?) },
                "reportError" to { args -> api?.reportError(args[0] as String, args[1] as String) }
            )
            // Registering on an existing channel name replaces the earlier handler, so calling
            // setUp again rebinds every method.
            calls.forEach { (method, call) ->
                val channel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.NativeFunctionApi.$method", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            // A message that is not a list, is too short or holds wrong types
                            // throws here and comes back as an error reply.
                            call(message as List<Any?>)
                            // Stored explicitly so the reply holds a result key even though both
                            // methods return nothing.
                            wrapped["result"] = null
                        } catch (exception: Throwable) {
                            // Exceptions from the api itself land here too, so every message gets
                            // a reply.
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    // Removes this side's handler for the channel.
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}

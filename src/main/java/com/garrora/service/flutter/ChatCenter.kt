/*
 * Lets Dart start a chat, place a phone call and ask whether the device supports calls through
 * three BasicMessageChannels under the dev.flutter.pigeon.ChatCenter prefix sharing one
 * StandardMessageCodec. Each handler runs the matching method and replies with a map whose result
 * is null for the two actions and the Boolean for the query; a thrown Throwable goes under error
 * via wrapError. A null implementation clears all three handlers.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.util.HashMap

interface ChatCenter {

    fun startChat()

    fun startPhoneCall(phoneNum: String)

    fun getDeviceIsSupportPhone(): Boolean

    companion object {

        /**
         * Built lazily once and used by all three channels; a separate instance from AppInfoApi's
         * codec.
         */
        val codec: MessageCodec<Any?> by lazy {
            StandardMessageCodec()
        }

        fun setUp(
            binaryMessenger: BinaryMessenger,
            api: ChatCenter?
        ) {
            run {
                val startChatChannel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.ChatCenter.startChat",
                    codec
                )
                if (api != null) {
                    startChatChannel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            api.startChat()
                            // Storing null still adds the result key, so the reply map signals
                            // success without a value.
                            wrapped["result" ] = null
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    startChatChannel.setMessageHandler(null)
                }
            }
            run {
                val startPhoneCallChannel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.ChatCenter.startPhoneCall",
                    codec
                )
                if (api != null) {
                    startPhoneCallChannel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            // Expects a list whose first item is the number string, e.g. a list
                            // holding "12345" gives phoneNumArg "12345"; a null or empty message
                            // or a non-String first item throws here and is answered through the
                            // error entry.
                            val phoneNumArg = (message as List<Any?>)[0] as String
                            api.startPhoneCall(phoneNumArg)
                            wrapped["result" ] = null
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    startPhoneCallChannel.setMessageHandler(null)
                }
            }
            run {
                val deviceIsSupportPhoneChannel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.ChatCenter.getDeviceIsSupportPhone",
                    codec
                )
                if (api != null) {
                    deviceIsSupportPhoneChannel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            // False is a normal result, not an error.
                            wrapped["result"] = api.getDeviceIsSupportPhone()
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    // Null api unregisters this last channel as well.
                    deviceIsSupportPhoneChannel.setMessageHandler(null)
                }
            }
        }
    }
}

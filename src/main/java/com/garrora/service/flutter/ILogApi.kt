/*
 * Exposes three logging calls, i, d and e, to Flutter code by registering one message channel per
 * call with the standard codec. setUp must be called with the messenger to install the handlers,
 * or with null to remove all three. Each handler decodes a two-element argument list and forwards
 * it to the matching method of the supplied ILogApi. It then answers with a map whose result is
 * null on success, or whose error comes from wrapError.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

interface ILogApi {
    fun i(tag: String?, content: String?)
    fun d(tag: String?, content: String?)
    fun e(tag: String?, content: String?)

    companion object {
        val codec: MessageCodec<Any> by lazy { StandardMessageCodec() }

        fun setUp(binaryMessenger: BinaryMessenger, api: ILogApi?) {
            BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.ILogApi.i",
                codec
            ).apply {
                if (api != null) {
                    // Any exception is caught below, so the sender still gets exactly one reply.
                    // This includes a message that is not a list or a list with fewer than two
                    // elements.
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            // The as? cast passes a non-String tag or content on as null rather
                            // than failing the call.
                            val tag = args[0] as? String
                            val content = args[1] as? String
                            api.i(tag, content)
                            // The result key is set even though its value is null, which marks
                            // success for the caller.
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
                "dev.flutter.pigeon.ILogApi.d",
                codec
            ).apply {
                // Same decoding and reply shape as the i channel, forwarding to d.
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val tag = args[0] as? String
                            val content = args[1] as? String
                            api.d(tag, content)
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
                "dev.flutter.pigeon.ILogApi.e",
                codec
            ).apply {
                // Same again for e; the handlers run independently, so one failing does not affect
                // the others.
                if (api != null) {
                    setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            val args = message as List<Any?>
                            val tag = args[0] as? String
                            val content = args[1] as? String
                            api.e(tag, content)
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
        }
    }
}

/*
 * Binds a DeviceInfoApi implementation to one Flutter message channel, whose replies are encoded
 * with DeviceInfoApiCodec; the codec is created lazily on first use.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface DeviceInfoApi {
    fun getCurDeviceInfo(): DeviceInfo

    companion object {
        val codec: MessageCodec<Any> by lazy { DeviceInfoApiCodec }

        fun setUp(binaryMessenger: BinaryMessenger, api: DeviceInfoApi?) {
            val channel = BasicMessageChannel<Any>(
                binaryMessenger,
                "dev.flutter.pigeon.DeviceInfoApi.getCurDeviceInfo",
                codec
            )
            if (api != null) {
                // The incoming message is ignored, and each reply is a map holding either result
                // with the DeviceInfo or error with what wrapError builds from the thrown
                // exception.
                channel.setMessageHandler { _, reply ->
                    val wrapped = HashMap<String, Any?>()
                    try {
                        wrapped["result"] = api.getCurDeviceInfo()
                    } catch (exception: Throwable) {
                        wrapped["error"] = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                // A null api removes any handler registered on this channel, which is how setUp
                // unregisters.
                channel.setMessageHandler(null)
            }
        }
    }
}

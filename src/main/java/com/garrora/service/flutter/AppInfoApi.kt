/*
 * Exposes app and device facts to Dart over Flutter platform channels. An implementation supplies
 * six values, and setUp opens one BasicMessageChannel per value under the
 * dev.flutter.pigeon.AppInfoApi prefix, all sharing one StandardMessageCodec. Each handler ignores
 * the incoming message, reads its value when Dart sends a request, and replies with a map holding
 * either result or, if the read throws, the wrapError map. Passing null to setUp removes all six
 * handlers.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * AndroidInfo对象传递给Flutter侧
 */
interface AppInfoApi {

    /**
     * Like the other members, read afresh on each channel request, so a changed value reaches Dart
     * on its next call.
     */
    val isRelease: Boolean


    /** 获取设备id */
    val deviceId: String


    /**获取版本名称 */
    val versionName: String


    /** 获取版本号 */
    val versionCode: Long


    /**
     * Declared as Long, so the reply carries a Long that Dart decodes as an int.
     */
    val netType: Long


    /**
     * A function, unlike the other members; its channel calls it once per request.
     */
    fun loginClientId(): String


    companion object {

        /**
         * Created on first access and then shared by every channel below; the Dart side must use a
         * matching StandardMessageCodec for the messages to decode.
         */
        val codec: MessageCodec<Any?> by lazy {
            StandardMessageCodec()
        }

        /**
         * Can be called more than once: a new channel with an already used name replaces that
         * name's earlier handler on the same messenger.
         */
        fun setUp(
            binaryMessenger: BinaryMessenger,
            api: AppInfoApi?
        ) {
            // Each run block only scopes its channel variable; the six blocks share nothing but
            // binaryMessenger, codec and api.
            run {
                val deviceIdChannel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.getDeviceId",
                    codec
                )
                if (api != null) {
                    // The lambda captures api, so the implementation stays referenced until the
                    // handler is replaced or cleared.
                    deviceIdChannel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        // Catching Throwable turns any failure, Errors included, into an error
                        // map, so reply is still called exactly once.
                        try {
                            wrapped["result"] = api.deviceId
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        // Sends the map whether it holds result or error; StandardMessageCodec can
                        // encode a HashMap with String keys.
                        reply.reply(wrapped)
                    }
                } else {
                    // A null handler unregisters this channel name on the messenger.
                    deviceIdChannel.setMessageHandler(null)
                }
            }
            // Same pattern as the device id block, but replies with netType.
            run {
                val channel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.getNetType",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            wrapped["result"] = api.netType
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Replies with the Boolean isRelease.
            run {
                val channel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.isRelease",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            wrapped["result"] = api.isRelease
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Replies with versionName as a String.
            run {
                val channel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.getVersionName",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            wrapped["result"] = api.versionName
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Replies with versionCode as a Long.
            run {
                val channel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.getVersionCode",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            wrapped["result"] = api.versionCode
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            // Calls loginClientId() on each request; a thrown exception becomes the error entry.
            run {
                val channel = BasicMessageChannel<Any>(
                    binaryMessenger,
                    "dev.flutter.pigeon.AppInfoApi.loginClientId",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            wrapped["result"] = api.loginClientId()
                        } catch (exception: Throwable) {
                            wrapped["error"] = wrapError(exception)
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}

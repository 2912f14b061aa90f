/*
 * Exposes user data to Flutter through one channel per method, with UserApiCodec so UserInfo
 * values and lists of them travel as tagged maps. setUp pairs each method name with a lambda over
 * the positional arguments, and each installed handler calls that lambda and replies with its
 * return value under result, or with an error under error. The api is asked on every message, so
 * Flutter sees the values current at call time.
 */
package com.garrora.service.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The logged-in parent and the children for Flutter. Each method has its own channel
 * "dev.flutter.pigeon.UserApi.<method>"; the reply is {"result": ...} or {"error": ...}.
 */
interface UserApi {
    fun getUserInfo(): UserInfo?
    fun getChildUserInfo(): UserInfo?
    fun getChildList(): MutableList<UserInfo>?
    fun getChildUserInfoById(id: String): UserInfo?
    fun token(): String?

    companion object {
        // Lazy, but always the single UserApiCodec object; both directions of every channel use
        // it.
        val codec: MessageCodec<Any> by lazy { UserApiCodec }

        /**
         * Registers one handler per method; a null api clears them.
         */
        fun setUp(binaryMessenger: BinaryMessenger, api: UserApi?) {
            // Return values go straight into the reply, so getChildList's list is written element
            // by element, each UserInfo as its tagged map; getChildUserInfoById takes the id as
            // its first argument.
            val calls: Map<String, (List<Any?>) -> Any?> = mapOf(
                "getUserInfo" to { _ -> api?.getUserInfo() },
                "getChildUserInfo" to { _ -> api?.getChildUserInfo() },
                "getChildList" to { _ -> api?.getChildList() },
                "getChildUserInfoById" to { args -> api?.getChildUserInfoById(args[0] as String) },
                "token" to { _ -> api?.token() }
            )
            calls.forEach { (method, call) ->
                val channel = BasicMessageChannel<Any>(binaryMessenger, "dev.flutter.pigeon.UserApi.$method", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val wrapped = HashMap<String, Any?>()
                        try {
                            // A null or non-list message counts as no arguments, so methods
                            // without parameters accept it; a missing or non-string id still
                            // throws.
                            wrapped["result"] = call((message as? List<Any?>) ?: emptyList())
                        } catch (exception: Throwable) {
                            // Exceptions from the api are caught here as well, so each message is
                            // answered.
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

/**
 * Standard codec plus UserInfo, written as type 128 followed by its map.
 */
private object UserApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // A payload that is not a map yields null; fromMap ignores other keys and reads a
            // missing or non-string name or id as null.
            128.toByte() -> (readValue(buffer) as? Map<String, Any?>)?.let { UserInfo.fromMap(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is UserInfo) {
            stream.write(128)
            // toMap leaves out null fields, so UserInfo(name = "A") is written as 128 then a map
            // holding only name.
            writeValue(stream, value.toMap())
        } else {
            super.writeValue(stream, value)
        }
    }
}

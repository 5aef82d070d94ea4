/*
 * Connects Dart callers to a GySdkApi implementation over four Flutter message channels, one per
 * operation, all sharing one codec. setUp builds each channel name from a fixed prefix, the
 * operation name and an optional suffix. It then either installs a handler that decodes the
 * argument list, calls the matching method and replies, or clears the handler when api is null.
 * Login and pre-login reply later from their callbacks, while the validity check and init reply
 * before their handlers return.
 */
package plugin.gysdk

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface GySdkApi {
    /**
     * 移动取号验证 (登录)
     *
     */
    fun login2(timeout: Long, callback: (Result<LoginResult>) -> Unit)

    /**
     * 预登录 (登录)
     *
     */
    fun preLogin(timeout: Long, callback: (Result<PreLoginResult>) -> Unit)

    /**
     * isPreLoginResultValid (登录)
     *
     */
    fun isPreLoginResultValid2(): Boolean

    /**
     * initSDK (登录)
     *
     */
    fun initSdk(appId: String)

    companion object {
        /** The codec used by GYSdkApi. */
        val codec: MessageCodec<Any?> by lazy {
            // Created on first access and reused by every channel that setUp registers.
            GySdkApiCodec()
        }
        /**
         * Sets up an instance of `GySdkApi` to handle messages through the `binaryMessenger`.
         */
        @JvmOverloads
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: GySdkApi?, messageChannelSuffix: String = "") {
            // An empty suffix adds nothing, while suffix "x" gives a login channel name ending in
            // "GYSdkApi.login.x".
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            run {
                // The channel name uses "login" though the method called is login2, and a message
                // only reaches this handler when the sender uses exactly this name.
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi.login$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    // The reply is held until login2 invokes its callback, which may happen after
                    // this handler has returned.
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The timeout is the first element of the argument list. The codec gives
                        // Dart's small ints as Int and larger ones as Long.
                        val timeoutArg = (args[0] as Number).toLong()
                        api.login2(timeoutArg) { result: Result<LoginResult> ->
                            val error = result.exceptionOrNull()
                            // A failed Result becomes an error reply, and otherwise the value,
                            // possibly null, is wrapped as the success reply.
                            if (error != null) {
                                reply.reply(error.wrapError())
                            } else {
                                val data = result.getOrNull()
                                reply.reply(wrapResult(data))
                            }
                        }
                    }
                } else {
                    // Passing null as api unregisters the handler, which is how the plugin
                    // detaches its channels.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi.preLogin$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // Same conversion as login: an Int or a Long from the codec both become a
                        // Long of seconds.
                        val timeoutArg = (args[0] as Number).toLong()
                        api.preLogin(timeoutArg) { result: Result<PreLoginResult> ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(error.wrapError())
                            } else {
                                val data = result.getOrNull()
                                reply.reply(wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi.isPreLoginResultValid$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    // The message is ignored because the call takes no arguments.
                    channel.setMessageHandler { _, reply ->
                        var wrapped: List<Any?>
                        try {
                            // The reply is a one-element list holding the Boolean, or the wrapped
                            // error if the call throws.
                            wrapped = listOf<Any?>(api.isPreLoginResultValid2())
                        } catch (exception: Throwable) {
                            wrapped = exception.wrapError()
                        }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_umeng_share.GYSdkApi.initSDK$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // This cast runs before the try, so a non-String first argument is not
                        // caught by it.
                        val appIdArg = args[0] as String
                        var wrapped: List<Any?>
                        try {
                            api.initSdk(appIdArg)
                            // A call with no return value still replies with a one-element list
                            // holding null, marking success.
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            wrapped = exception.wrapError()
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

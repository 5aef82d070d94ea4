/*
 * Exposes a host-side API to Flutter's Dart side over platform message channels. FuYaoHostApi
 * declares one callback-style method per operation, and setUp binds each method to its own
 * BasicMessageChannel on the given BinaryMessenger. Each incoming message is a positional argument
 * list decoded by the shared codec; it is cast to the method's parameter types and handed to the
 * implementation. When the implementation invokes its callback, the Result becomes the channel
 * reply through MessagingErrorDecoder. Passing a null api instead clears every handler, and the
 * suffix chosen at setup becomes part of every channel name, so the Dart caller must use the same
 * one.
 */
package app.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Each method reports its outcome through a Kotlin Result passed to the callback rather than
 * through a return value, so an implementation may finish later on another path. The channel reply
 * is sent only from inside that callback, so an implementation that never invokes it leaves the
 * Dart caller without an answer.
 */
interface FuYaoHostApi {
    /**
     * The Boolean success value is forwarded unchanged as the reply payload.
     */
    fun initSDK(config: SDKConfig, callback: (Result<Boolean>) -> Unit)
    /**
     * Both properties and the TrackEventData result are nullable. The handler casts args[1] to a
     * nullable map, so a null sent from Dart reaches the implementation as null instead of failing
     * the cast.
     */
    fun trackEvent(eventName: String, properties: Map<String, Any?>?, callback: (Result<TrackEventData?>) -> Unit)
    /**
     * The handler reads only args[0], the event name; nothing else in the message is used.
     */
    fun trackEventWithoutParams(eventName: String, callback: (Result<TrackEventData?>) -> Unit)
    /**
     * For this and every other Unit-returning method, a successful Result is answered with
     * wrapResult(null), so the Dart side receives a null payload rather than a Unit value.
     */
    fun uiLaunch(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun uiClick(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun adEvent(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun orderEvent(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun userLogin(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    /**
     * Receives the id as a plain String cast from args[0], whereas userLogin receives a map of
     * parameters.
     */
    fun login(userId: String, callback: (Result<Unit>) -> Unit)
    /**
     * Takes no arguments; its handler ignores the incoming message entirely.
     */
    fun logout(callback: (Result<Unit>) -> Unit)
    /**
     * Nullable map, so a null from Dart passes through to the implementation. The userAdd, userSet
     * and userSetOnce handlers instead use a non-null cast, which throws on null.
     */
    fun setSuperProperties(properties: Map<String, Any?>?, callback: (Result<Unit>) -> Unit)
    fun setDynamicSuperPropertiesTracker(properties: Map<String, Any?>?, callback: (Result<Unit>) -> Unit)
    fun userAdd(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun userSet(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    fun userSetOnce(params: Map<String, Any?>, callback: (Result<Unit>) -> Unit)
    /**
     * The getters from here down take no arguments. Their handlers ignore the message and reply
     * with whatever success value the callback carries.
     */
    fun getSDKVersion(callback: (Result<String>) -> Unit)
    fun getDistinctId(callback: (Result<String>) -> Unit)
    fun getDeviceId(callback: (Result<String>) -> Unit)
    fun getPresetProperties(callback: (Result<Map<String, Any?>>) -> Unit)
    /**
     * A successful null is replied as a null payload, which looks the same to the caller as the
     * reply of a Unit method.
     */
    fun getActiveAppResult(callback: (Result<ActiveAppInfo?>) -> Unit)
    fun isInitialized(callback: (Result<Boolean>) -> Unit)
    /**
     * The arguments travel as a three-element list in exactly this parameter order, and the
     * handler reads them back by index. Reordering the parameters on one side only would
     * mis-assign the two Booleans without any error.
     */
    fun activateAttribution(enableAttribute: Boolean, enableFusionAttr: Boolean, channel: String, callback: (Result<Map<String, Any?>>) -> Unit)
    fun getSDKType(callback: (Result<String>) -> Unit)
    fun getDataSource(callback: (Result<String>) -> Unit)

    /**
     * Wired like every other method: one incoming message, one callback invocation, one reply
     * carrying the Boolean.
     */
    fun uploadResultListener(callback: (Result<Boolean>) -> Unit)

    /**
     * Wired the same way, replying with the String from the callback.
     */
    fun trackLocalLogInsertionStatusListener(callback: (Result<String>) -> Unit)

    /**
     * The reply carries the Boolean success value from the callback.
     */
    fun requestAppTrackingAuthorization(callback: (Result<Boolean>) -> Unit)

    /**
     * Holds the codec shared by every channel, together with the setUp function that wires the
     * channels.
     */
    companion object {
        // Created on first access and then reused for every channel, so all channels encode and
        // decode with one FuYaoCodec instance. Kotlin's default lazy mode synchronizes that first
        // creation.
        val codec: MessageCodec<Any?> by lazy {
            FuYaoCodec()
        }

        // Adds a two-parameter overload for Java callers in which messageChannelSuffix defaults to
        // the empty string.
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: FuYaoHostApi?, messageChannelSuffix: String = "") {
            // With suffix "main", the initSDK channel becomes
            // "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.initSDK.main". With an empty suffix no
            // dot is added and the bare name is used, which lets several instances share one
            // messenger under distinct names.
            val dotSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""

            // A new channel object is built for each method on every setUp call. Setting a handler
            // replaces whatever the messenger held for that name, which is how a later call with a
            // null api unregisters everything.
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.initSDK$dotSuffix",
                codec
            ).apply {
                // setMessageHandler returns Unit, which is non-null, so the elvis branch runs only
                // when api is null; it then removes the handler for this channel.
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // The cast succeeds only if the codec decoded the first element into an
                    // SDKConfig object.
                    api.initSDK(args[0] as SDKConfig) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // At this point the Result is a success, so getOrNull returns the
                            // callback's Boolean rather than a failure marker.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.trackEvent$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Arguments are read by position: index 0 is the event name and index 1 the
                    // properties map.
                    val eventName = args[0] as String
                    // An unchecked generic cast. Only the map itself is checked here, not its key
                    // or value types.
                    val properties = args[1] as Map<String, Any?>?
                    api.trackEvent(eventName, properties) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // TrackEventData may be null on success, and that null is passed
                            // through wrapResult as it is.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.trackEventWithoutParams$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // A non-String or null first element throws here, before
                    // trackEventWithoutParams runs.
                    val eventName = args[0] as String
                    api.trackEventWithoutParams(eventName) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.uiLaunch$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // The non-null cast throws if Dart sends null for the parameter map.
                    api.uiLaunch(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // No value is taken from the Result, because the Unit payload is
                            // replaced by null.
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.uiClick$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    api.uiClick(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.adEvent$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    api.adEvent(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.orderEvent$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Same non-null map contract as the other event handlers; a null element
                    // throws before orderEvent is called.
                    val params = args[0] as Map<String, Any?>
                    api.orderEvent(params) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.userLogin$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // The whole parameter map is the only argument; the keys it must contain are
                    // left to the implementation.
                    api.userLogin(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.login$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // A null userId from Dart fails this non-null cast.
                    val userId = args[0] as String
                    api.login(userId) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.logout$dotSuffix",
                codec
            ).apply {
                // The message is ignored, so any payload, even a non-list, still reaches logout.
                api?.let { setMessageHandler { _, reply ->
                    api.logout { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.setSuperProperties$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // The nullable cast lets a null map through to setSuperProperties.
                    api.setSuperProperties(args[0] as Map<String, Any?>?) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.setDynamicSuperPropertiesTracker$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Takes the same nullable map contract as setSuperProperties.
                    api.setDynamicSuperPropertiesTracker(args[0] as Map<String, Any?>?) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.userAdd$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Non-null cast: unlike the super-property handlers, a null map throws here.
                    api.userAdd(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.userSet$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Same non-null map contract as userAdd.
                    api.userSet(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.userSetOnce$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Same non-null map contract as userAdd and userSet.
                    api.userSetOnce(args[0] as Map<String, Any?>) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(null))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getSDKVersion$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getSDKVersion { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // Replies with the version String from the callback.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getDistinctId$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getDistinctId { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // Replies with the String from the callback unchanged.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getDeviceId$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getDeviceId { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // Replies with the String from the callback unchanged.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getPresetProperties$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getPresetProperties { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // The map is handed to wrapResult as returned, and its values are
                            // encoded by the shared codec.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getActiveAppResult$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getActiveAppResult { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // ActiveAppInfo is nullable, so a successful null reply carries no
                            // data, just as a Unit reply does.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }
            // Registered like the getters above, answering with the Boolean from the callback.
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.isInitialized$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.isInitialized { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.activateAttribution$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // For the message [true, false, "x"], enableAttribute is true,
                    // enableFusionAttr is false and channel is "x".
                    val enableAttribute = args[0] as Boolean
                    val enableFusionAttr = args[1] as Boolean
                    // A missing third element makes the index lookup throw before
                    // activateAttribution runs.
                    val channel = args[2] as String
                    api.activateAttribution(enableAttribute, enableFusionAttr, channel) { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // The attribution map from the callback becomes the reply payload.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getSDKType$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getSDKType { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // Replies with the String from the callback.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.getDataSource$dotSuffix",
                codec
            ).apply {
                api?.let { setMessageHandler { _, reply ->
                    api.getDataSource { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            // Replies with the String from the callback.
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.uploadResultListener$dotSuffix",
                codec
            ).apply {
                // Each message to this channel triggers one call to uploadResultListener, and the
                // reply is sent when its callback fires.
                api?.let { setMessageHandler { _, reply ->
                    api.uploadResultListener { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.trackLocalLogInsertionStatusListener$dotSuffix",
                codec
            ).apply {
                // Same single-reply wiring as uploadResultListener, carrying a String.
                api?.let { setMessageHandler { _, reply ->
                    api.trackLocalLogInsertionStatusListener { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.flu_fuyao.FuYaoHostApi.requestAppTrackingAuthorization$dotSuffix",
                codec
            ).apply {
                // The message is ignored, and the Boolean from the callback becomes the reply.
                api?.let { setMessageHandler { _, reply ->
                    api.requestAppTrackingAuthorization { result ->
                        result.exceptionOrNull()?.let {
                            reply.reply(MessagingErrorDecoder.wrapError(it))
                        } ?: run {
                            reply.reply(MessagingErrorDecoder.wrapResult(result.getOrNull()))
                        }
                    }
                } } ?: setMessageHandler(null)
            }

        }
    }
}

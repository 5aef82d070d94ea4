/*
 * Defines the value types passed over the Flutter channels and the codec that carries them. Each
 * type becomes a positional field list through toList and is rebuilt by fromList, so the indices
 * in the two must stay in step. FuYaoCodec writes a one-byte tag before that list and, when
 * reading, picks the fromList by that tag. Integer fields go through toLongValue because the
 * standard codec may hand back an Int for a value sent as a Long.
 */
package app.bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Widens an Int to Long and passes a Long or null through, so 7 read as an Int becomes 7L. Any
 * other type throws ClassCastException.
 */
private fun Any?.toLongValue(): Long? = if (this is Int) toLong() else this as Long?

/** The SDK's init settings as Dart sends them; mode 0 is normal, any other debug only. */
data class SDKConfig(
    val instanceValue: String,
    val appIdValue: String,
    val isLogEnabled: Boolean,
    val isAttributeEnabled: Boolean,
    val isFusionAttrEnabled: Boolean,
    val modeValue: Long,
    val hostUrlValue: String? = null
) {
    companion object {
        /**
         * Reads by position and needs at least seven elements. modeValue must not be null, since
         * the !! after the widening throws on null.
         */
        fun fromList(list: List<Any?>): SDKConfig {
            return SDKConfig(
                list[0] as String, list[1] as String, list[2] as Boolean, list[3] as Boolean, list[4] as Boolean,
                list[5].toLongValue()!!, list[6] as String?
            )
        }
    }

    // Field order here is the order fromList reads, so a new field has to be appended at the same
    // index in both.
    fun toList(): List<Any?> {
        return listOf(instanceValue, appIdValue, isLogEnabled, isAttributeEnabled, isFusionAttrEnabled, modeValue, hostUrlValue)
    }
}

/** What the SDK recorded for a tracked event; extra is left out (null) unless given. */
data class TrackEventData(
    val eventName: String?,
    val recordParams: Map<String, Any?>?,
    val descriptionType: String?,
    val dataType: String?,
    val timeCreate: Long?,
    val uuidForEvent: String?,
    val extra: Map<String, Any?>?
) {
    /** Each bit set in mask leaves the matching argument out (null): 64 is extra. */
    constructor(
        eventName: String?, recordParams: Map<String, Any?>?, descriptionType: String?, dataType: String?,
        timeCreate: Long?, uuidForEvent: String?, extra: Map<String, Any?>?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(eventName, recordParams, descriptionType, dataType, timeCreate, uuidForEvent, if (mask and 64 != 0) null else extra)

    companion object {
        fun fromList(list: List<Any?>): TrackEventData {
            // The map casts are unchecked: only the Map type is tested, not its key and value
            // types.
            @Suppress("UNCHECKED_CAST")
            return TrackEventData(
                list[0] as String?, list[1] as Map<String, Any?>?, list[2] as String?, list[3] as String?,
                list[4].toLongValue(), list[5] as String?, list[6] as Map<String, Any?>?
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(eventName, recordParams, descriptionType, dataType, timeCreate, uuidForEvent, extra)
    }
}

/** The activation (attribution) result: code, message and the server's result. */
data class ActiveAppInfo(val code: Long?, val msg: String?, val result: String?) {
    companion object {
        fun fromList(list: List<Any?>): ActiveAppInfo {
            return ActiveAppInfo(list[0].toLongValue(), list[1] as String?, list[2] as String?)
        }
    }

    fun toList(): List<Any?> {
        return listOf(code, msg, result)
    }
}

/** A log upload's state as the SDK reports it. */
data class AsdkStateData(
    val resultCode: Long?,
    val reqId: String?,
    val errorMessage: String?,
    val logBytes: Long?,
    val compressedBytes: Long?,
    val haveReceiveConfig: Boolean?
) {
    companion object {
        fun fromList(list: List<Any?>): AsdkStateData {
            return AsdkStateData(
                list[0].toLongValue(), list[1] as String?, list[2] as String?, list[3].toLongValue(),
                list[4].toLongValue(), list[5] as Boolean?
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(resultCode, reqId, errorMessage, logBytes, compressedBytes, haveReceiveConfig)
    }
}

/** A status the SDK reports for a call: code and message. */
data class FuYaoStatusArg(val code: Long?, val msg: String?) {
    companion object {
        fun fromList(list: List<Any?>): FuYaoStatusArg {
            return FuYaoStatusArg(list[0].toLongValue(), list[1] as String?)
        }
    }

    fun toList(): List<Any?> {
        return listOf(code, msg)
    }
}

/** The standard codec with the data classes above as their field lists, types 128 to 132. */
class FuYaoCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Kotlin bytes are signed, so the tags 128 to 132 appear here as -128 to -124. The range
        // check leaves every other type to the standard codec.
        if (type !in 128.toByte()..132.toByte()) {
            return super.readValueOfType(type, buffer)
        }
        // The tagged payload is read as one nested value. If it is not a list, the result is null
        // instead of a data object.
        val fields = readValue(buffer) as? List<Any?> ?: return null
        return when (type) {
            128.toByte() -> ActiveAppInfo.fromList(fields)
            129.toByte() -> AsdkStateData.fromList(fields)
            130.toByte() -> FuYaoStatusArg.fromList(fields)
            131.toByte() -> SDKConfig.fromList(fields)
            else -> TrackEventData.fromList(fields)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val (type, fields) = when (value) {
            is ActiveAppInfo -> 128 to value.toList()
            is AsdkStateData -> 129 to value.toList()
            is FuYaoStatusArg -> 130 to value.toList()
            is SDKConfig -> 131 to value.toList()
            is TrackEventData -> 132 to value.toList()
            else -> return super.writeValue(stream, value)
        }
        // write(Int) keeps only the low eight bits, so 128 is stored as the byte that reads back
        // as -128 in readValueOfType.
        stream.write(type)
        // The field list goes back through this override, so the standard list handling writes it,
        // and any of these data classes nested inside it get their own tag.
        writeValue(stream, fields)
    }
}

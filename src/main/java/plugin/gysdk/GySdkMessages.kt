package plugin.gysdk

import android.util.Log
import cn.torrario.flu_bdac.FlutterError
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** A success reply: the result as the one element of a list. */
fun wrapResult(result: Any?): List<Any?> {
    return listOf(result)
}

/** An error reply: code, message and details; a FlutterError keeps its own. */
fun Throwable.wrapError(): List<Any?> {
    return if (this is FlutterError) {
        listOf(code, message, details)
    } else {
        listOf(javaClass.simpleName, toString(), "Cause: " + cause + ", Stacktrace: " + Log.getStackTraceString(this))
    }
}

private fun Any?.toLongValue(): Long? = if (this is Int) toLong() else this as Long?

/** Result of the one-tap login. */
data class LoginResult(val gyuid: String?, val token: String?, val expiredTime: Long?) {
    companion object {
        fun fromList(list: List<Any?>): LoginResult {
            return LoginResult(list[0] as String?, list[1] as String?, list[2].toLongValue())
        }
    }

    fun toList(): List<Any?> {
        return listOf(gyuid, token, expiredTime)
    }
}

/** Result of the pre-login: the masked number, the operator and its privacy terms. */
data class PreLoginResult(
    val number: String?,
    val privacyName: String?,
    val privacyUrl: String?,
    val operator: String?,
    val expiredTime: Long?
) {
    companion object {
        fun fromList(list: List<Any?>): PreLoginResult {
            return PreLoginResult(
                list[0] as String?, list[1] as String?, list[2] as String?, list[3] as String?,
                list[4].toLongValue()
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(number, privacyName, privacyUrl, operator, expiredTime)
    }
}

/** The standard codec with LoginResult (128) and PreLoginResult (129) as their field lists. */
class GySdkApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> (readValue(buffer) as? List<Any?>)?.let { LoginResult.fromList(it) }
            129.toByte() -> (readValue(buffer) as? List<Any?>)?.let { PreLoginResult.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is LoginResult -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            is PreLoginResult -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}

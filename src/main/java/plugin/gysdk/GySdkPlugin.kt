/*
 * Implements GySdkApi by forwarding each call to the GYManager singleton and turning its
 * GyCallBack results into Kotlin Result values. The plugin registers itself as the channel handler
 * when attached to an engine and unregisters on detach. It keeps the binding so that initSdk can
 * reach the application context. Login and pre-login parse the JSON text in the response's msg
 * field into result objects, and any parse or cast failure becomes a failed Result.
 */
package plugin.gysdk

import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.GyConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import org.json.JSONObject

class GySdkPlugin : FlutterPlugin, GySdkApi {
    /**
     * Non-null only between attach and detach.
     */
    var binding:FlutterPlugin.FlutterPluginBinding? = null

    override fun login2(timeout: Long, callback: (Result<LoginResult>) -> Unit) {
        // The timeout arrives in seconds and is passed on as milliseconds, so 5 becomes 5000.
        // Values above 2147483 do not fit in an Int and wrap on toInt.
        GYManager.getInstance().login((timeout * 1000).toInt(), null, LoginCallback(callback))
    }

    override fun preLogin(timeout: Long, callback: (Result<PreLoginResult>) -> Unit) {
        // Seconds, as for login2.
        GYManager.getInstance().ePreLogin((timeout * 1000).toInt(), PreLoginCallback(callback))
    }

    override fun isPreLoginResultValid2(): Boolean {
        return GYManager.getInstance().isPreLoginResultValid()
    }

    override fun initSdk(appId: String) {
        // If no engine is attached, the call returns without initialising, and Dart still gets a
        // success reply.
        val context =
            binding?.applicationContext ?: return
        // Init starts with pre-login caching on. Its outcome goes to InitCallback, not to the Dart
        // reply, which is sent as soon as this call returns.
        GYManager.getInstance().init(
            GyConfig.with(context)
                .preLoginUseCache(true)
                .callBack(InitCallback())
                .build()
        )
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        binding = flutterPluginBinding
        GySdkApi.setUp(flutterPluginBinding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregisters every channel handler by passing null as api.
        GySdkApi.setUp(binding.binaryMessenger, null)
        this.binding = null
    }

    private class InitCallback : GyCallBack {
        override fun onSuccess(msg: GYResponse?) {
        }

        override fun onFailed(msg: GYResponse?) {
        }
    }

    private class LoginCallback(private val callback: (Result<LoginResult>) -> Unit) : GyCallBack {
        override fun onSuccess(msg: GYResponse?) {
            val data = msg?.msg ?: ""
            // A success without text is reported as a failure whose message is the empty string.
            if (data.isEmpty()) {
                callback(Result.failure(Throwable(data)))
            } else {
                // Expects {"data":{"token":…, "expiredTime":…}}. A missing key or another type
                // is answered as a failure.
                callback(
                    runCatching {
                        val dataJO = JSONObject(data)
                        LoginResult(
                            msg?.gyuid ?: "",
                            (dataJO["data"] as JSONObject)["token"] as String,
                            ((dataJO["data"] as JSONObject)["expiredTime"] as Number).toLong()
                        )
                    }
                )
            }
        }

        override fun onFailed(msg: GYResponse?) {
            // A null response gives a Throwable with a null message.
            callback(Result.failure(Throwable(msg?.msg)))
        }
    }

    private class PreLoginCallback(private val callback: (Result<PreLoginResult>) -> Unit) :
        GyCallBack {
        override fun onSuccess(msg: GYResponse?) {
            val data = msg?.msg ?: ""
            if (data.isEmpty()) {
                callback(Result.failure(Throwable(data)))
            } else {
                // Privacy fields and operator come from the manager's cached result. Number and
                // expiry come from the message JSON. A missing key or another type is answered as
                // a failure.
                callback(runCatching {
                    val dataJO = JSONObject(data)
                    // This is read inside runCatching, so any exception here, including one from a
                    // null cached result, becomes a failure.
                    val result = GYManager.getInstance().preLoginResult
                    PreLoginResult(
                        dataJO["number"] as String,
                        result.privacyName,
                        result.privacyUrl,
                        result.operator,
                        (dataJO["expiredTime"] as Number).toLong()
                    )
                })
            }
        }

        override fun onFailed(msg: GYResponse?) {
            callback(Result.failure(Throwable(msg?.msg)))
        }
    }
}

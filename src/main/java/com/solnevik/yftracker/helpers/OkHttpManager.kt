/*
 * Wraps OkHttp to send asynchronous GET, form POST and protobuf POST requests, and parses each
 * reply body as a ResponseDto protobuf message. The GET and protobuf POST paths add a signature
 * header through addCommonHeader. They resolve relative paths against Constant.baseUrl through
 * appendUrl and then hand the request to deliverResult. deliverResult enqueues the call on one
 * shared, lazily built client. Each outcome of an enqueued call, success or failure, is posted
 * through the main-looper handler, so ResultCallback methods run on the main thread.
 */
package com.solnevik.yftracker.helpers

import android.os.Handler
import android.os.Looper
import com.solnevik.yftracker.Constant
import com.solnevik.yftracker.protobuf.Response.ResponseDto
import com.solnevik.yftracker.util.EncryptUtils
import com.solnevik.yftracker.util.YfLogUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.solnevik.yftracker.protobuf.Response

/**
 * des:封装OkHttp网络请求
 */
internal object OkHttpManager {
    val TAG = "YfTrackerSDK.OkHttpManager"

    /**
     * Built on first use and shared by every request; the connect, read and write timeouts are
     * each 20 seconds.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient().newBuilder()

        builder.connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)

        builder.build()
    }

    //获取handler用于统一切换主线程
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun getAsync(
        url: String,
        map: Map<String, Any>,
        headersMap: Map<String, String>? = null,
        callback: ResultCallback<*>
    ) {
        try {
            val builder = Request.Builder()
            builder.header("Accept", "application/x-protobuf")

            // The signature covers the url and query string as passed in, before appendUrl
            // prefixes the base URL, so a relative path is signed without Constant.baseUrl.
            addCommonHeader(url + mapToGet(map), builder)

            if (headersMap != null) {
                for ((key, value) in headersMap) {
                    builder.addHeader(key, value)
                }
            }
            deliverResult(callback, builder.url(appendUrl(url + mapToGet(map))).build())
        } catch (e: Throwable) {
            // 构建请求失败时忽略异常
        }

    }

    fun postAsync(
        url: String,
        paramsMap: Map<String, String>,
        callback: ResultCallback<*>
    ) {
        // Entries with a null value are skipped, and this form path adds no Signature or origin
        // header, unlike getAsync and postProtoAsync.
        val builder = FormBody.Builder()
        val iterator = paramsMap.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = paramsMap[key]
            if (value != null) {
                builder.add(key, value)
            }
        }
        val formBody = builder.build()
        val request = Request.Builder().url(appendUrl(url)).post(formBody).build()
        deliverResult(callback, request)
    }

    fun postProtoAsync(
        url: String,
        paramsByteArray: ByteArray,
        headersMap: Map<String, String>? = null,
        callback: ResultCallback<*>
    ) {
        YfLogUtil.d(TAG, url + EncryptUtils.md5(paramsByteArray))

        val formBody = RequestBody.create("application/x-protobuf".toMediaTypeOrNull(), paramsByteArray)
        val builder = Request.Builder()


        // Signs the URL joined with the MD5 of the body bytes rather than the raw body, which is
        // the same text logged above.
        addCommonHeader(url + EncryptUtils.md5(paramsByteArray), builder)

        if (headersMap != null) {
            for ((key, value) in headersMap) {
                builder.addHeader(key, value)
            }
        }

        builder.url(appendUrl(url))
        deliverResult(callback, builder.post(formBody).build())
    }

    private fun addCommonHeader(signUrl: String, builder: Request.Builder) {
        builder.addHeader("Signature", signatureGet(signUrl))
        builder.addHeader("origin", "ANDROID_SDK")
    }

    /**
     * The text is AES-encrypted and then MD5-hashed; any exception in either step is swallowed and
     * an empty signature is returned, so the header is still added.
     */
    private fun signatureGet(text: String): String {
        return try {
            EncryptUtils.md5(EncryptUtils.aes128Encrypt(text))
        } catch (e: Throwable) {
            ""
        }
    }

    private fun appendUrl(url: String): String {
        // A url starting with "http" (which includes "https") is used unchanged; for example,
        // "/event" becomes Constant.baseUrl + "/event".
        return if (url.startsWith("http")) url else Constant.baseUrl + url
    }

    /**
     * Builds "?k=v&k=v" with null values written as empty text and the last "&" trimmed; for
     * example, {a=1, b=null} gives "?a=1&b=", and an empty map gives just "?".
     */
    private fun mapToGet(map: Map<String, Any?>): String {
        val strBuf = StringBuffer()

        strBuf.append("?")

        for ((key, value) in map) {
            strBuf.append(key).append("=").append(value ?: "").append("&")
        }
        return if (strBuf.endsWith("&")) {
            strBuf.substring(0, strBuf.toString().length - 1)
        } else {
            strBuf.toString()
        }
    }

    private fun deliverResult(callBack: ResultCallback<*>, request: Request) {
        // OkHttp runs these callbacks on its own worker thread, which is why results go through
        // mHandler instead of calling the callback directly.
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                YfLogUtil.d(TAG, e.toString())
                sendFailureStringCallback(request, e, callBack)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                try {
                    //调用工具类将响应转成byte数组
                    val responseBody = response.body

                    if (responseBody == null) {
                        sendFailureStringCallback(
                            request,
                            IOException("request:${request.url}==>response is null"),
                            callBack
                        )
                        return
                    }

                    // Reads the whole body into memory and parses it as a ResponseDto; a parse
                    // failure falls into the catch and is reported as an IOException that carries
                    // the request URL.
                    val mObject = ResponseDto.parseFrom(responseBody.bytes())

                    //判定回调类的合法性，然后处理数据
                    sendSuccessResultCallback(mObject, callBack as ResultCallback<Any>)
                } catch (e: Exception) {
                    sendFailureStringCallback(
                        request,
                        IOException("request:${request.url}==>${e.message}"),
                        callBack
                    )
                    e.printStackTrace()
                }

            }
        })
    }


    /**
     * 分发错误事件到主线程回调
     */
    fun sendFailureStringCallback(
        request: Request,
        exception: Exception,
        callback: ResultCallback<*>
    ) {
        mHandler.post(object : Runnable {
            override fun run() {
                callback.onError(request, exception)
            }
        })
    }

    /**
     * 分发成功结果到主线程回调
     */
    fun sendSuccessResultCallback(
        mObject: ResponseDto,
        callback: ResultCallback<Any>
    ) {
        mHandler.post(object : Runnable {
            override fun run() {
                callback.onResponse(mObject)
            }
        })
    }
}

/*
 * Wraps the Aliyun SLS log producer so that tracking events can be sent as Log records, and
 * restores access when the producer reports an authorization or parameter failure. initAliSDK
 * builds the shared mLogProducerConfig and the client; addLog needs it to have run first,
 * otherwise it reports INIT_NOT_YET and sends nothing. When the producer callback sees
 * LOG_PRODUCER_PARAMETERS_INVALID or LOG_PRODUCER_SEND_UNAUTHORIZED, it calls resetAkToken. That
 * call posts a protobuf request, decrypts the reply and writes the STS token, and the project,
 * logstore and endpoint when all three are present, into that same config object. The
 * needRequestWholeAuth and isRequesting flags are shared between the producer callback and the
 * network handlers, and every outcome is reported to the ITrackerListener.
 */
package com.solnevik.yftracker.asdk

import android.content.Context
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.protobuf.Value
import com.solnevik.yftracker.Constant
import com.solnevik.yftracker.YfSDKConfig
import com.solnevik.yftracker.YfStatusCode
import com.solnevik.yftracker.YfTrackerSDKImpl
import com.solnevik.yftracker.entity.ASDKState
import com.solnevik.yftracker.entity.StatusEntity
import com.solnevik.yftracker.helpers.CommonPropertyHelper
import com.solnevik.yftracker.helpers.OkHttpManager
import com.solnevik.yftracker.helpers.ResultCallback
import com.solnevik.yftracker.interf.ITrackerListener
import com.solnevik.yftracker.protobuf.Response
import com.solnevik.yftracker.protobuf.SlsSdkNew
import com.solnevik.yftracker.protobuf.StsAuthResponseDto
import com.solnevik.yftracker.util.EncryptUtils
import com.solnevik.yftracker.util.FileUtil
import com.solnevik.yftracker.util.YfLogUtil
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class ASDKManager private constructor() {

    private val TAG = "YfTrackerSDK.ASDKManager"
    /**
     * Created or replaced only by initAliSDK. addLog checks isInitialized before using it, so a
     * call made before init never touches an uninitialized property.
     */
    private lateinit var client: LogProducerClient
    private lateinit var mLogProducerConfig: LogProducerConfig
    /**
     * Set on every initAliSDK call, so later status reports go to the most recently supplied
     * listener, or nowhere if it was null.
     */
    private var mTrackerCallback: ITrackerListener? = null

    // 记录阿里云ASDK配置信息
    private var mASDKConfigRsp: StsAuthResponseDto? = null


    // 用于控制在发生权限校验问题时的，重新获取权限策略
    private var needRequestWholeAuth = true
    /**
     * Set to true by resetAkToken and set back to false in onError, after onResponse handling, and
     * when building or posting the request throws. While it is true, further refresh attempts
     * return at once, so only one STS request is in flight.
     */
    var isRequesting = false

    /**
     * The constructor is private, so this synchronized lazy INSTANCE is the only way to obtain the
     * manager.
     */
    companion object {

        // 采用 lazy 单例模式
        val INSTANCE: ASDKManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ ASDKManager() }
    }

    /**
     * 初始化阿里云日志SDK
     * @param context 上下文
     * @param config 完全自定义配置对象
     */
    @Throws(LogProducerException::class)
    fun initAliSDK(context: Context, config: ASDKConfig, callback: ITrackerListener? = null) {
        // Calling this again replaces the listener, the config and the client; the previous client
        // is destroyed.
        mTrackerCallback = callback
        // A fresh config object is created on each call. Any STS token or resource that
        // resetAkToken wrote into the previous config does not carry over to the new client.
        mLogProducerConfig = LogProducerConfig(
            context, config.endpoint, config.project, config.logStore
        )

        /*日志回调*/
        val logProducerCallback =
            LogProducerCallback { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
                val resultEnum = LogProducerResult.fromInt(resultCode)
                // Only these two results start a credential refresh. Every other result code is
                // just forwarded to the listener and logged.
                when (resultEnum) {
                    // 尝试恢复
                    LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID,
                    LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED -> {
                        // Errors thrown while starting the refresh are caught here, so they never
                        // propagate out of the producer callback.
                        runCatching {
                            resetAkToken(needRequestWholeAuth)
                        }.onFailure {
                            YfLogUtil.w(TAG, "resetAkToken failed", it)
                        }
                    }
                    else -> {}
                }
                // haveReceiveConfig becomes true only after a successful STS response has cleared
                // needRequestWholeAuth. The refresh started above is asynchronous, so this value
                // shows the state before that refresh completes.
                callback?.onASDKCallBack(
                    ASDKState(
                        errorMessage = createErrorMsgByResultCode(resultCode, errorMessage),
                        reqId = reqId,
                        resultCode = resultCode,
                        logBytes = logBytes,
                        compressedBytes = compressedBytes,
                        haveReceiveConfig = !needRequestWholeAuth
                    )
                )
                YfLogUtil.d(
                    TAG,
                    "onLogSdkCallBack: resultCode=$resultCode\nreqId=$reqId\nerrorMessage=$errorMessage\nlogBytes=$logBytes\ncompressedBytes=$compressedBytes"
                )
            }

        // An empty topic leaves the producer's default topic unchanged.
        if (config.topic.isNotEmpty()) {
            mLogProducerConfig.setTopic(config.topic)
        }

        // Each entry of the tag map is added to the config as its own tag.
        if (!config.tag.isNullOrEmpty()) config.tag?.forEach {
            mLogProducerConfig.addTag(it.key, it.value)
        }

        // A static key pair is set only when both values are non-empty. Otherwise the credentials
        // must come from resetSecurityToken inside resetAkToken.
        if (config.appId.isNotEmpty() && config.appKey.isNotEmpty()) {
            mLogProducerConfig.setAccessKeyId(config.appId)
            mLogProducerConfig.setAccessKeySecret(config.appKey)
        }
        // 设置输出日志
        mLogProducerConfig.logProducerDebug()

        mLogProducerConfig.setDropDelayLog(config.dropDelayLog)
        mLogProducerConfig.setDropUnauthorizedLog(config.dropUnauthorizedLog)
        mLogProducerConfig.setConnectTimeoutSec(config.connectTimeoutSec)
        mLogProducerConfig.setSendTimeoutSec(config.sendTimeoutSec)
        if (config.source.isNotEmpty()) mLogProducerConfig.setSource(config.source)

        // Persistence is always enabled, so logs that have not been sent are kept in files under
        // the path returned by FileUtil.
        mLogProducerConfig.setPersistent(1) //设置是否持久化
        mLogProducerConfig.setPersistentFilePath(FileUtil.getPersistentFilePath(context)) //设置持久化文件
        mLogProducerConfig.setPersistentMaxFileCount(config.persistentMaxFileCount) //限制持久化文件的数量
        // The config value is in megabytes and is converted to bytes here; for example, 2 becomes
        // 2 * 1024 * 1024 = 2097152.
        mLogProducerConfig.setPersistentMaxFileSize(config.persistentMaxFileSize * 1024 * 1024) //限制持久化文件的大小
        mLogProducerConfig.setPersistentMaxLogCount(config.persistentMaxLogCount) //限制持久化日志的数量

        // The previous producer is destroyed before it is replaced, so at most one client remains
        // referenced by the manager.
        if (this::client.isInitialized) client.destroyLogProducer()
        client = LogProducerClient(mLogProducerConfig, logProducerCallback)
    }

    /**
     * 添加打点日志到阿里云控制台,注意埋点日志不能包含NULL值
     * @param logParams 需要传输的打点键值对日志数据
     */
    fun addLog(logParams: Map<String, Any?>) {
        // In DEBUG_ONLY mode the method returns before a Log is built or the client is checked.
        if (YfTrackerSDKImpl.mYfSDKConfig?.mode == YfSDKConfig.ModeEnum.DEBUG_ONLY) {
            YfLogUtil.d(TAG, "[ASDKManager] addLog, YfTrackerSDK mode is DEBUG_ONLY, data just print,have not add to db")
            return
        }
        try {
            val log = Log()
            // Each value is dispatched on its runtime type. A null value, or any type not listed,
            // reaches the String cast, which throws. The catch below turns that into a warning,
            // and the whole record is dropped.
            for ((key, value) in logParams) {
                when (value) {
                    is Int -> log.putContent(key, value)
                    is Long -> log.putContent(key, value)
                    is Double -> log.putContent(key, value)
                    is Float -> log.putContent(key, value)
                    is Boolean -> log.putContent(key, value)
                    is JSONObject -> log.putContent(key, value)
                    is JSONArray -> log.putContent(key, value)
                    else -> log.putContent(key, value as String)
                }
            }

            // This check runs after the record has been built. It notifies the listener with
            // INIT_NOT_YET and then throws into this method's own catch, so the failure is only
            // logged.
            if (!this::client.isInitialized) {
                mTrackerCallback?.onTrackCallBack(YfStatusCode.INIT_NOT_YET)
                throw NullPointerException("请先初始化阿里云日志SDK")
            }

            // When enableFlushRightNow is set, the two-argument addLog overload is used; otherwise
            // the default single-argument overload is used.
            if (YfTrackerSDKImpl.enableFlushRightNow) {
                client.addLog(log, 1)
            } else {
                client.addLog(log)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YfLogUtil.w(TAG,"addLog failed", e)
        }
    }

    /**
     * For LOG_PRODUCER_PARAMETERS_INVALID, compared by its ordinal, and only once STS config has
     * been received, the config serialized as JSON is appended to the message. If serialization
     * throws, runCatching keeps the original message.
     */
    private fun createErrorMsgByResultCode(resultCode: Int, errorMessage: String): String {
        var result = errorMessage

        runCatching {
            // 参数错误且非完整鉴权模式时，携带配置信息
            if (resultCode == LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID.ordinal && !needRequestWholeAuth) {
                result = "errorMessage:$result,config:${GsonUtils.toJson(mLogProducerConfig)}"
            }
        }
        return result
    }

    /**
     * 重新获取鉴权: 这里异步处理请求，通过标志位避免重复请求
     */
    private fun resetAkToken(needWholeAuth: Boolean) {
        // Without a config there is nothing to update, so the method returns before it raises the
        // request flag.
        if (!this::mLogProducerConfig.isInitialized) return
        if (isRequesting) return
        isRequesting = true

        runCatching {
            // The request carries the app id from CommonPropertyHelper and always asks for the
            // full data, whatever value needWholeAuth has.
            val slsSdkNewAuthRequest: SlsSdkNew.SlsSdkNewAuthRequestDto = SlsSdkNew.SlsSdkNewAuthRequestDto.newBuilder()
                .setAppid(
                    CommonPropertyHelper.getAppId()
                )
                .setGetWhole(true)
                .build()

            val sendToServer: ByteArray = slsSdkNewAuthRequest.toByteArray()

            // The call is asynchronous, so resetAkToken returns at once. The config is then
            // updated later, on whichever thread runs the callback.
            OkHttpManager.postProtoAsync(
                Constant.STS_METHOD,
                sendToServer,
                null,
                object : ResultCallback<Response.ResponseDto>() {
                    override fun onError(request: Request, exception: Exception) {
                        runCatching {
                            isRequesting = false
                            YfLogUtil.w(YfTrackerSDKImpl.TAG, "request sdk sts_method onError, response: ${exception.message}")
                            // Network availability is checked asynchronously, and the result is
                            // reported together with the exception message under
                            // INIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE.
                            NetworkUtils.isAvailableAsync { isAvailable ->
                                mTrackerCallback?.onTrackCallBack(
                                    StatusEntity(
                                        YfStatusCode.INIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE,
                                        "isNetworkAvailable:$isAvailable, ${exception.message}"
                                    )
                                )
                            }
                        }
                    }

                    override fun onResponse(response: Response.ResponseDto) {
                        runCatching {
                            // code == 200
                            if (response.code == 200) {
                                // If the aes_data field is missing, the default Value yields an
                                // empty string, which is then passed to decryption and JSON
                                // parsing.
                                val stsAuthRsp: String = response.data.getFieldsOrDefault("aes_data", Value.getDefaultInstance()).stringValue
                                val stsAuthResponseDto = EncryptUtils.decryptAes128Hex(stsAuthRsp)

                                // 解析鉴权数据
                                val stsAuthResponse: StsAuthResponseDto = GsonUtils.fromJson(stsAuthResponseDto, StsAuthResponseDto::class.java)

                                // 首先重置sts
                                if (stsAuthResponse.sts_access_key_id.isNotEmpty() &&
                                    stsAuthResponse.sts_access_key_secret.isNotEmpty() &&
                                    stsAuthResponse.sts_token.isNotEmpty()
                                ) {
                                    // The token is reset only when the key id, the secret and the
                                    // token are all non-empty. Otherwise the branch below reports
                                    // INIT_ERROR_REQUEST_STS_SERVER_DATA_ERROR and leaves the
                                    // flags unchanged.
                                    mLogProducerConfig.resetSecurityToken(stsAuthResponse.sts_access_key_id,
                                        stsAuthResponse.sts_access_key_secret,
                                        stsAuthResponse.sts_token)

                                    // 然后其次日志资源
                                    if (stsAuthResponse.project.isNotEmpty() &&
                                        stsAuthResponse.log_store.isNotEmpty() &&
                                        stsAuthResponse.endpoint.isNotEmpty()
                                    ) {
                                        // The resource fields are replaced only when all three are
                                        // non-empty. If any is empty, an error is reported only
                                        // while needRequestWholeAuth is still true, that is,
                                        // before any earlier fetch has succeeded.
                                        mLogProducerConfig.setProject(stsAuthResponse.project)
                                        mLogProducerConfig.setLogstore(stsAuthResponse.log_store)
                                        mLogProducerConfig.setEndpoint(stsAuthResponse.endpoint)
                                    } else {
                                        if (needRequestWholeAuth) mTrackerCallback?.onTrackCallBack(
                                            StatusEntity(
                                                YfStatusCode.INIT_ERROR_REQUEST_STS_SERVER_DATA_ERROR,
                                                "needRequestWholeAuth = $needRequestWholeAuth,but have empty params stsAuthRsp:$stsAuthResponseDto"
                                            )
                                        )
                                    }

                                    // Reached once the token has been reset, even if the resource
                                    // fields were empty. It marks the config as received, which
                                    // makes later callbacks report haveReceiveConfig as true,
                                    // stores the response and reports INIT_SUCCESS.
                                    needRequestWholeAuth = false
                                    mASDKConfigRsp = stsAuthResponse
                                    mTrackerCallback?.onTrackCallBack(YfStatusCode.INIT_SUCCESS)
                                } else {
                                    mTrackerCallback?.onTrackCallBack(
                                        StatusEntity(
                                            YfStatusCode.INIT_ERROR_REQUEST_STS_SERVER_DATA_ERROR,
                                            "stsAuthRsp:$stsAuthResponseDto"
                                        )
                                    )
                                }

                                // The secret and the token are masked in this debug line; only the
                                // key id and the resource fields are printed.
                                YfLogUtil.d(
                                    YfTrackerSDKImpl.TAG, "resetAkToken finish, \n" +
                                        "sts_access_key_id:${stsAuthResponse.sts_access_key_id} \n" +
                                        "sts_access_key_secret:***\n" +
                                        "sts_token:***\n" +
                                        "endpoint:${stsAuthResponse.endpoint}\n" +
                                        "log_store:${stsAuthResponse.log_store}\n" +
                                        "project:${stsAuthResponse.project}"
                                )
                            }else {
                                // A non-200 code leaves both the config and needRequestWholeAuth
                                // unchanged, and reports the code and message to the listener.
                                YfLogUtil.w(YfTrackerSDKImpl.TAG, "request sdk sts_method onError, " +
                                        "response: code != 200}")
                                mTrackerCallback?.onTrackCallBack(StatusEntity(
                                    YfStatusCode.INIT_ERROR_REQUEST_STS_SERVER_ERROR_CODE,
                                    "code:${response.code}, msg:${response.msg}"
                                ))
                            }
                        }.onFailure(fun(e: Throwable) {
                            // Any exception during decryption, parsing or applying the response
                            // lands here. Setting needRequestWholeAuth back to true makes later
                            // callbacks report haveReceiveConfig as false.
                            YfLogUtil.w(YfTrackerSDKImpl.TAG, "处理sts鉴权返回值出现异常")
                            // 标记下次需要重新从服务端获取完整鉴权信息
                            needRequestWholeAuth = true
                            mTrackerCallback?.onTrackCallBack(StatusEntity(
                                YfStatusCode.INIT_ERROR_RESP_DEAL_ERROR, e.message ?: ""
                            ))
                        })
                        // Runs after both the success path and the failure path, so the next
                        // unauthorized or invalid-parameter callback can start a new refresh.
                        isRequesting = false
                    }
                })
        }.onFailure {
            // Building or posting the request failed synchronously, so the flag is cleared here
            // and SDK_CODE_ERROR is reported.
            isRequesting = false
            mTrackerCallback?.onTrackCallBack(
                StatusEntity(YfStatusCode.SDK_CODE_ERROR, "resetAkToken create request failed, ${it.message ?: " +"}")
            )
        }
    }
}

package com.solnevik.yftracker

/**
 * Init settings of the SDK, made by instance(channel) and set through fluent setters: app id, log
 * output, attribution, fusion attribution, mode and the host URL of the SDK's server.
 */
class YfSDKConfig private constructor(private val channel: String?) {

    enum class ModeEnum {
        // Logs are built, printed and uploaded
        NORMAL,
        // Logs are built and printed, never uploaded
        DEBUG_ONLY
    }

    private var appId: String? = null
    private var logEnable = false
    private var enableAttribute = false
    private var enableFusionAttr = false
    private var hostUrl = ""
    private var modeValue = ModeEnum.NORMAL

    val mode: ModeEnum
        get() = modeValue

    var oaid: String? = null
    var tdDistinctId: String? = null

    fun getChannel() = channel

    fun setAppId(appId: String?): YfSDKConfig = apply { this.appId = appId }

    fun getAppId() = appId

    fun logEnable(enable: Boolean): YfSDKConfig = apply { logEnable = enable }

    fun getLogEnable() = logEnable

    fun setEnableAttribute(enable: Boolean): YfSDKConfig = apply { enableAttribute = enable }

    fun getEnableAttribute() = enableAttribute

    fun setEnableFusionAttr(enable: Boolean): YfSDKConfig = apply { enableFusionAttr = enable }

    fun getEnableFusionAttr() = enableFusionAttr

    fun setMode(mode: ModeEnum): YfSDKConfig = apply { modeValue = mode }

    fun setHostUrl(hostUrl: String): YfSDKConfig = apply { this.hostUrl = hostUrl.trimEnd('/') }

    fun getHostUrl() = hostUrl

    companion object {
        fun instance(channel: String?) = YfSDKConfig(channel)
    }
}

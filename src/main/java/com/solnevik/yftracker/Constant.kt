package com.solnevik.yftracker

/**
 * Addresses of the SDK's server: the base URL is the config's host URL, the methods are paths
 * under it.
 */
object Constant {
    val baseUrl: String
        get() = YfTrackerSDKImpl.mYfSDKConfig?.getHostUrl() ?: ""

    val ACTIVE_APP = "/sdk/active_app"
    val STS_METHOD = "/sdk/sts_auth"
}

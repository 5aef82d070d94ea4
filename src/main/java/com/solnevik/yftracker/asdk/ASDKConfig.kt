package com.solnevik.yftracker.asdk

/**
 * Settings of the log-service client. Endpoint, project, log store and keys start empty: the
 * credentials and resources come from the SDK's server (STS) once an upload is refused.
 * persistentMaxFileSize is in megabytes.
 */
class ASDKConfig(
    val endpoint: String = "",
    val project: String = "",
    val logStore: String = "",
    val appId: String = "",
    val appKey: String = "",
    val topic: String = "",
    val source: String = "",
    val tag: Map<String, String>? = null,
    val dropDelayLog: Int = 0,
    val dropUnauthorizedLog: Int = 0,
    val connectTimeoutSec: Int = 10,
    val sendTimeoutSec: Int = 15,
    val persistentMaxFileCount: Int = 10,
    val persistentMaxFileSize: Int = 1,
    val persistentMaxLogCount: Int = 65536
)

package com.solnevik.yftracker.entity

/**
 * The result of one upload to the log service; haveReceiveConfig tells whether credentials from
 * the SDK's server are applied.
 */
data class ASDKState(
    val errorMessage: String,
    val reqId: String,
    val resultCode: Int,
    val logBytes: Int,
    val compressedBytes: Int,
    val haveReceiveConfig: Boolean
)

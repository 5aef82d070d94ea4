/*
 * Holds an STS key ID, secret and token, plus endpoint, project and log store names.
 */
package com.solnevik.yftracker.protobuf

data class StsAuthResponseDto(
    var sts_access_key_id: String,
    var sts_access_key_secret: String,
    var sts_token: String,
    var endpoint: String,
    var log_store: String,
    var project: String,
)

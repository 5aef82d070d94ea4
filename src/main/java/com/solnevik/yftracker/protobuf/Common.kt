/*
 * Holds per-request metadata, and report_type defaults to 1 when the caller omits it.
 */
package com.solnevik.yftracker.protobuf

data class Common(
    var appid: String,
    var report_type: Int = 1,
    var report_time: Long,
    var pkg: String,
)

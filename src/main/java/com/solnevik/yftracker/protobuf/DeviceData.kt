/*
 * Holds one device's identifier, user-agent, model and OS strings, and user_type defaults to 0
 * unless given.
 */
package com.solnevik.yftracker.protobuf

data class DeviceData(
    var imei_md5: String,
    var oaid_md5: String,
    var android_id_md5: String,
    var ua: String,
    var model: String,
    var os: String,
    var client: String,
    var user_type: Int = 0,
    var solnevik_did: String,
    var distinct_id: String,
)

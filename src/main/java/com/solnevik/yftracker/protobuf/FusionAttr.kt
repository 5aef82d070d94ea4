package com.solnevik.yftracker.protobuf

/**
 * Pairs the Android ID with an attribution flag that defaults to true.
 */
data class FusionAttr(
    var android_id: String,
    var attribution: Boolean = true,//是否开启归因
)

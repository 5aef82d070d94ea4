/*
 * Fixed key strings, each starting with "#", declared once in a single object.
 */
package com.solnevik.yftracker.util

/**
 * Preference keys of the SDK.
 */
object PfKeys {
    val ACTIVE_INFO = "#active_info"
    val HAVE_ACTIVE_APP = "#have_active_app"
    val DEVICE_INFO_IMEI = "#device_imei"
    val DEVICE_INFO_MAC = "#device_mac"
    val CUSTOM_PROPERTIES = "#custom_properties"
}

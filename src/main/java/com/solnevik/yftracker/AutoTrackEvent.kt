package com.solnevik.yftracker

/**
 * Events the SDK tracks by itself.
 */
enum class AutoTrackEvent(val eventName: String) {
    YF_APP_INSTALL("#app_install"),
    YF_APP_START("#app_start"),
    YF_APP_END("#app_end")
}

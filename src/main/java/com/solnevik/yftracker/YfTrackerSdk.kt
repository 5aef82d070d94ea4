package com.solnevik.yftracker

import com.solnevik.yftracker.interf.ITrackerApi

/**
 * Entry point: create() gives the tracking SDK behind its API.
 */
object YfTrackerSdk {
    fun create(): ITrackerApi = YfTrackerSDKImpl
}

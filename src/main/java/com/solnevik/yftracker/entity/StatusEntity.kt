package com.solnevik.yftracker.entity

/**
 * A status the SDK reports to ITrackerListener.onTrackCallBack.
 */
data class StatusEntity(val code: Int, var msg: String)

/*
 * Passes each message to android.util.Log at the matching level; the flag is read again on every
 * call, so a null config means no output and a config change takes effect at once.
 */
package com.solnevik.yftracker.util

import android.util.Log
import com.solnevik.yftracker.YfTrackerSDKImpl

/**
 * The SDK's log output, on while the config's logEnable is set.
 */
object YfLogUtil {
    private val enabled: Boolean
        get() = YfTrackerSDKImpl.mYfSDKConfig?.getLogEnable() == true

    fun v(tag: String, msg: String) {
        if (enabled) Log.v(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) {
        if (enabled) Log.w(tag, msg, tr)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        if (enabled) Log.e(tag, msg, tr)
    }
}

package com.solnevik.yftracker

import android.content.Context
import com.solnevik.yftracker.util.PreferenceUtil
import java.util.UUID

/**
 * Ids of the install and its events.
 */
object IdsManager {
    private const val KEY_DISTINCT_ID = "#solnevik_did"

    /** Made once per install and kept; "" until the SDK's preferences are set up. */
    val mDistinctId: String
        get() = synchronized(this) {
            if (!PreferenceUtil.isInitialized()) return ""
            PreferenceUtil.getString(KEY_DISTINCT_ID).ifEmpty {
                generateUUId().also { PreferenceUtil.put(KEY_DISTINCT_ID, it) }
            }
        }

    fun generateUUId(): String = UUID.randomUUID().toString()

    /** This device has no OAID provider: gives the OAID last configured, or null. */
    fun getOAID(context: Context, callback: (String?) -> Unit) {
        callback(PreferenceUtil.getString("key_oaid_util").ifEmpty { null })
    }
}

/*
 * Wraps one private SharedPreferences file that init opens from the application context; until
 * init runs, put does nothing and each getter returns its default.
 */
package com.solnevik.yftracker.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's stored values. Reads before init give the default; a null value removes the key.
 */
object PreferenceUtil {
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        sp = context.applicationContext.getSharedPreferences("yf_tracker", Context.MODE_PRIVATE)
    }

    fun isInitialized() = sp != null

    fun put(key: String, value: Any?) {
        val editor = sp?.edit() ?: return
        // Types without a typed setter, such as Double or a map, are stored through toString and
        // can only be read back with getString.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply changes the in-memory values at once and writes them to disk in the background.
        editor.apply()
    }

    fun getString(key: String): String = sp?.getString(key, "") ?: ""

    fun getLong(key: String, default: Long): Long = sp?.getLong(key, default) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = sp?.getBoolean(key, default) ?: default
}

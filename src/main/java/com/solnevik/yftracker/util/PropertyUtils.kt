package com.solnevik.yftracker.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Rules for event and property names and property values.
 */
object PropertyUtils {
    // Starts with a letter; digits, lower-case letters and "_" only; at most 50 characters
    private val NAME = Regex("^[a-z][a-z0-9_]{0,49}$")

    fun isInvalidName(name: String?) = name == null || !NAME.matches(name)

    /** Names follow the event-name rule; values are text, numbers, booleans, JSON arrays or objects, never null. */
    fun checkProperty(properties: JSONObject): Boolean {
        for (key in properties.keys()) {
            val value = properties.opt(key)
            if (isInvalidName(key) ||
                !(value is String || value is Number || value is Boolean || value is JSONArray || value is JSONObject)
            ) {
                return false
            }
        }
        return true
    }
}

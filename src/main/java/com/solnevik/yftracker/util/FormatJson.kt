package com.solnevik.yftracker.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Indents JSON for the log output; other text comes back as it is.
 */
object FormatJson {
    fun format(json: String): String = runCatching {
        if (json.trimStart().startsWith("[")) JSONArray(json).toString(2) else JSONObject(json).toString(2)
    }.getOrDefault(json)
}

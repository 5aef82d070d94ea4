package com.solnevik.yftracker.util

import android.content.Context
import java.io.File

/**
 * Files of the SDK.
 */
object FileUtil {
    /** Where the log client keeps the logs it could not send yet. */
    fun getPersistentFilePath(context: Context): String {
        val dir = File(context.filesDir, "yf_tracker")
        dir.mkdirs()
        return File(dir, "pending_logs.dat").path
    }
}

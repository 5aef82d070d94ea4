/*
 * Reads values from Android system services, Settings, Locale and Build and returns them as short
 * strings; no function keeps state between calls.
 */
package com.solnevik.yftracker.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.security.SecureRandom
import java.util.Locale

/**
 * Device and system facts for the SDK's preset properties.
 */
object YfUtils {
    /**
     * Bytes in one gibibyte (2^30), the unit of the sizes below.
     */
    private const val GB = 1024.0 * 1024 * 1024

    fun checkHasPermission(context: Context, permission: String) =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Each character is one of the 16 lower-case hex digits, drawn on its own; length 3 might give
     * "a07", and 0 or less gives an empty string.
     */
    fun getRandomHEXValue(length: Int): String {
        val random = SecureRandom()
        return (1..length).joinToString("") { Integer.toHexString(random.nextInt(16)) }
    }

    /**
     * Empty string when the setting holds no value.
     */
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getSystemLanguage(): String = Locale.getDefault().language

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun osName() = "Android"

    /** Available and total memory in GB, e.g. "1.5/3.7". */
    fun getRAM(context: Context): String {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Locale.US keeps "." as the decimal point on any device; e.g. 1610612736 bytes available
        // gives 1.5.
        return String.format(Locale.US, "%.1f/%.1f", info.availMem / GB, info.totalMem / GB)
    }

    /** Free and total storage in GB, of the app's internal or external storage. */
    fun getDisk(context: Context, external: Boolean): String {
        val dir = if (external) Environment.getExternalStorageDirectory() else context.filesDir
        val stat = StatFs(dir.path)
        return String.format(Locale.US, "%.1f/%.1f", stat.availableBytes / GB, stat.totalBytes / GB)
    }
}

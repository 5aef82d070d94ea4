/*
 * registerWith adds three plug-ins to the given engine in a fixed order, each in its own try
 * block, so a failure is logged rather than passed to the caller.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plug-in registrant, in the form the Flutter tool generates it: each plug-in that
 * supports Android is added to the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // A plug-in whose constructor or add throws an Exception is logged and skipped, and the
        // adds after it still run; an Error is not caught here.
        try {
            flutterEngine.getPlugins().add(new app.bridge.TrackerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flu_fuyao, app.bridge.TrackerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.picker.plugin.PicturePickerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin selpic, app.picker.plugin.PicturePickerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new plugin.gysdk.GySdkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_umeng_share, plugin.gysdk.GySdkPlugin", e);
        }
    }
}

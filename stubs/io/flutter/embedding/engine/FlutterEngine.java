package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;

/**
 * Stand-in for Flutter's FlutterEngine: no Dart VM runs here. It holds the Dart executor, whose
 * messenger joins this side with the Dart side, and the registry of plug-ins.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterEngineConnectionRegistry registry;

    public FlutterEngine(Context context) {
        registry = new FlutterEngineConnectionRegistry(context.getApplicationContext(), dartExecutor.getBinaryMessenger());
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return registry;
    }

    /** Detaches the activity and every plug-in. */
    public void destroy() {
        registry.destroy();
    }
}

package io.flutter.embedding.engine.plugins;

/** Stand-in for Flutter's engine plug-in registry. */
public interface PluginRegistry {
    /** Attaches the plug-in to the engine, and to its activity when one is attached. */
    void add(FlutterPlugin plugin);
}

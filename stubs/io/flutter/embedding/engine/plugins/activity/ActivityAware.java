package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for Flutter's ActivityAware: a plug-in told of the activity its engine is attached to. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}

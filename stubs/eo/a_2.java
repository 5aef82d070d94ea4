package eo;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * Stand-in for io.flutter's ActivityAware under its shortened name: a() is onAttachedToActivity,
 * c() onDetachedFromActivityForConfigChanges, d() onDetachedFromActivity and g()
 * onReattachedToActivityForConfigChanges.
 */
public interface a_2 extends ActivityAware {
    void a(c_2 binding);

    void c();

    void d();

    void g(c_2 binding);

    @Override
    default void onAttachedToActivity(ActivityPluginBinding binding) {
        a(new c_2(binding));
    }

    @Override
    default void onDetachedFromActivityForConfigChanges() {
        c();
    }

    @Override
    default void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        g(new c_2(binding));
    }

    @Override
    default void onDetachedFromActivity() {
        d();
    }
}

package eo;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Stand-in for io.flutter's ActivityPluginBinding under its shortened name; hands on to it: j() is
 * getActivity, l() addActivityResultListener and p() removeActivityResultListener.
 */
public final class c_2 {
    private final ActivityPluginBinding binding;

    public c_2(ActivityPluginBinding binding) {
        this.binding = binding;
    }

    public Activity j() {
        return binding.getActivity();
    }

    public void l(PluginRegistry.ActivityResultListener listener) {
        binding.addActivityResultListener(listener);
    }

    public void p(PluginRegistry.ActivityResultListener listener) {
        binding.removeActivityResultListener(listener);
    }
}

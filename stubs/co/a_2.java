package co;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import lo.e_2;

/**
 * Stand-in for io.flutter's FlutterPlugin under the shortened name the decompiled plug-ins
 * implement; the engine's calls are handed on to the shortened forms.
 */
public interface a_2 extends FlutterPlugin {
    void onAttachedToEngine(b_2 binding);

    void onDetachedFromEngine(b_2 binding);

    @Override
    default void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        onAttachedToEngine(new b_2(binding));
    }

    @Override
    default void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        onDetachedFromEngine(new b_2(binding));
    }

    /** FlutterPluginBinding under its shortened name; b() is getBinaryMessenger(). */
    final class b_2 extends FlutterPlugin.FlutterPluginBinding {
        public b_2(FlutterPlugin.FlutterPluginBinding binding) {
            super(binding.getApplicationContext(), binding.getBinaryMessenger());
        }

        public e_2 b() {
            return new e_2(getBinaryMessenger());
        }
    }
}

package lo;

import android.content.Intent;

import io.flutter.plugin.common.PluginRegistry;

/** Stand-in for io.flutter's PluginRegistry under its shortened name. */
public interface o_2 {
    /** PluginRegistry.ActivityResultListener; e() is onActivityResult. */
    interface a_2 extends PluginRegistry.ActivityResultListener {
        boolean e(int requestCode, int resultCode, Intent data);

        @Override
        default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return e(requestCode, resultCode, data);
        }
    }
}

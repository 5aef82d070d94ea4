package app.picker.plugin;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义编解码器，只透传到父类实现。
 * <p>
 * Custom codec that forwards every call to its parent codec without additional behavior.
 */
public class PickerMessageCodec extends StandardMessageCodec {

    /**
     * 直接转发，无额外处理。
     * <p>
     * Checks the buffer argument and forwards directly to the parent codec.
     */
    @Override
    @Nullable
    public Object readValueOfType(byte type, @NotNull ByteBuffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The type byte and buffer pass through unchanged, so every decoding rule, including for
        // unknown types, is the parent's.
        return super.readValueOfType(type, buffer);
    }

    /**
     * 直接转发，无额外处理。
     * <p>
     * Checks the stream argument and forwards directly to the parent codec.
     */
    @Override
    public void writeValue(@NotNull ByteArrayOutputStream stream, @Nullable Object value) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        // Encoding of every value, null included, is left to the parent.
        super.writeValue(stream, value);
    }
}

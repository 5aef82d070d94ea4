package app.picker.plugin;

import gu.l_2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import lo.p_2;

import yp.l0_2;

/**
 * 自定义编解码器，只透传到父类实现。
 * <p>
 * Custom codec that forwards every call to its parent codec without additional behavior.
 */
public class PickerMessageCodec extends p_2 {

    /**
     * 直接转发，无额外处理。
     * <p>
     * Checks the buffer argument and forwards directly to the parent codec.
     */
    @Override
    @gu.m_2
    public Object g(byte type, @l_2 ByteBuffer buffer) {
        l0_2.p(buffer, "buffer");
        // The type byte and buffer pass through unchanged, so every decoding rule, including for
        // unknown types, is the parent's.
        return super.g(type, buffer);
    }

    /**
     * 直接转发，无额外处理。
     * <p>
     * Checks the stream argument and forwards directly to the parent codec.
     */
    @Override
    public void p(@l_2 ByteArrayOutputStream stream, @gu.m_2 Object value) {
        l0_2.p(stream, "stream");
        // Encoding of every value, null included, is left to the parent.
        super.p(stream, value);
    }
}

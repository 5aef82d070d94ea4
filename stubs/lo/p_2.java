package lo;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for io.flutter's StandardMessageCodec under its shortened name: g() is readValueOfType
 * and p() writeValue, both open to subclasses.
 */
public class p_2 extends StandardMessageCodec {
    public Object g(byte type, ByteBuffer buffer) {
        return super.readValueOfType(type, buffer);
    }

    public void p(ByteArrayOutputStream stream, Object value) {
        super.writeValue(stream, value);
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        return g(type, buffer);
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        p(stream, value);
    }
}

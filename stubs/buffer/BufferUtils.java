package buffer;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/** Stand-in for Glide's ByteBufferUtil under its shortened name: release rewinds the buffer for the next reader. */
public final class BufferUtils {
    private BufferUtils() {
    }

    public static void release(ByteBuffer buffer) {
        ByteBufferUtil.rewind(buffer);
    }
}

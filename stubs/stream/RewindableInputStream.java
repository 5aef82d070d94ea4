package stream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/** Stand-in for Glide's RecyclableBufferedInputStream under its shortened name: hands on to it. */
public class RewindableInputStream extends RecyclableBufferedInputStream {
    public RewindableInputStream(InputStream in, ArrayPool byteArrayPool) {
        super(in, byteArrayPool);
    }
}

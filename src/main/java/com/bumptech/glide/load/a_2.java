package com.bumptech.glide.load;

import stream.RewindableInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffer.BufferUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.RequiresApi;

/**
 * Every helper asks the parsers in list order and returns the first answer that is not -1 or
 * UNKNOWN.
 */
public final class a_2 {
    /**
     * Mark limit of 5,242,880 bytes (5 × 1024 × 1024). A parser that reads past it before reset
     * may leave the mark invalid.
     */
    public static final int a = 5242880;

    /**
     * One type-parsing attempt per parser. Returning UNKNOWN passes the stream to the next parser.
     */
    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * One attempt per parser. Returning -1 passes the stream to the next parser.
     */
    public interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    @RequiresApi(21)
    public static int a(@NonNull final List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RewindableInputStream is = null;
                try {
                    is = new RewindableInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1, the same value as "no parser answered".
        if (is == null) {
            return -1;
        }
        InputStream markedIs = is;
        // Reset between parsers needs mark support, so streams without it are wrapped.
        if (!markedIs.markSupported()) {
            markedIs = new RewindableInputStream(is, byteArrayPool);
        }
        // The mark is set once, before any parser runs, so every parser starts from the same
        // position.
        markedIs.mark(a);
        final InputStream finalIs = markedIs;
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    // The reset runs after every attempt, including the one that answers, so the
                    // caller also gets the stream back at the mark.
                    finalIs.reset();
                }
            }
        });
    }

    public static int c(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // This runs after each parser attempt, not once after the loop.
                    BufferUtils.release(byteBuffer);
                }
            }
        });
    }

    /**
     * List order is priority. An empty list gives -1, and an exception from any parser stops the
     * loop and propagates.
     */
    public static int d(@NonNull List<ImageHeaderParser> parsers, g_2 imageHeaderTypeParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = imageHeaderTypeParser.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RewindableInputStream is = null;
                try {
                    is = new RewindableInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markedIs = is;
        if (!markedIs.markSupported()) {
            markedIs = new RewindableInputStream(is, byteArrayPool);
        }
        markedIs.mark(a);
        final InputStream finalIs = markedIs;
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    BufferUtils.release(byteBuffer);
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType h(@NonNull List<ImageHeaderParser> parsers, h_2 imageHeaderTypeParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = imageHeaderTypeParser.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}

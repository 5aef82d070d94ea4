/*
 * Asks an ordered list of ImageHeaderParser instances for an image's type or orientation, and
 * stops at the first parser that gives a definite answer. Each public getType or getOrientation
 * overload turns one source (a file descriptor rewinder, an InputStream or a ByteBuffer) into a
 * small reader callback. The two Internal loops call that callback once per parser. Every callback
 * puts the source back at its starting position in a finally block, so the next parser and the
 * caller read from the same start. Orientation uses -1 and type uses UNKNOWN to mean no answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class HeaderParserHelpers {
    /**
     * Read-ahead limit passed to mark(): 5 * 1024 * 1024 = 5242880 bytes, so a parser may read up
     * to 5 MiB of header before reset() is no longer guaranteed to return to the mark.
     */
    public static final int MARK_READ_LIMIT = 5242880;

    /**
     * Callback that runs one parser's type lookup against a source; getTypeInternal supplies each
     * parser in turn.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Counterpart of TypeReader for orientation, returning -1 when the parser cannot tell.
     */
    public interface OrientationReader {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * For a file descriptor source, each parser gets a fresh buffered stream over the rewound
     * descriptor, with buffers borrowed from byteArrayPool.
     */
    @RequiresApi(21)
    public static int getOrientation(@NonNull final List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        // Returns the stream's pooled buffer to byteArrayPool; the null check
                        // covers a failure while building the stream.
                        is.release();
                    }
                    // Rewinds again after the parser, even if it threw, so the next parser or a
                    // later reader starts at offset 0.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream yields -1 without calling any parser.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        InputStream markedIs = is;
        // Parsers are retried from one start point through mark/reset, so a stream without mark
        // support is wrapped in a buffered stream that provides it.
        if (!markedIs.markSupported()) {
            markedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marked once, before the loop; every parser's reset() returns to this point.
        markedIs.mark(MARK_READ_LIMIT);
        final InputStream finalIs = markedIs;
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    // Runs on success or exception, so a parser that consumed part of the header
                    // does not shift the start for the next parser.
                    finalIs.reset();
                }
            }
        });
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Restores the buffer's position so the next parser and the caller see the
                    // whole buffer.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Tries parsers in list order and returns the first result other than -1. For example, if the
     * first parser returns -1 and the second returns 6, the result is 6 and later parsers are not
     * called. An empty list, or all parsers returning -1, gives -1. An IOException from any parser
     * ends the loop and propagates.
     */
    public static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers, OrientationReader imageHeaderTypeParser) throws IOException {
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
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    // Same rewind-after-use step as the orientation variant, leaving the
                    // descriptor at offset 0 for whatever reads it next.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream is UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markedIs = is;
        if (!markedIs.markSupported()) {
            markedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        markedIs.mark(MARK_READ_LIMIT);
        final InputStream finalIs = markedIs;
        return getTypeInternal(parsers, new TypeReader() {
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
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Same first-answer loop as getOrientationInternal, with UNKNOWN as the no-answer value. If
     * the results are UNKNOWN and then some known type T, T is returned and later parsers are
     * skipped. An empty list returns UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getTypeInternal(@NonNull List<ImageHeaderParser> parsers, TypeReader imageHeaderTypeParser) throws IOException {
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

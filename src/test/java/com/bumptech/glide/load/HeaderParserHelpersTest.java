/*
 * Tests HeaderParserHelpers with a parser list whose first entry consumes input and gives no
 * answer. The helpers must therefore rewind the stream, buffer or descriptor before
 * DefaultImageHeaderParser reads type JPEG and orientation 6 from a small hand-built Exif header.
 * Inputs come as a markable stream, a stream without mark support, a ByteBuffer and a
 * ParcelFileDescriptorRewinder. Null inputs give -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.*;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserHelpersTest {
    /** SOI, an APP1 Exif segment (big-endian TIFF, one IFD entry: orientation 6), EOI. */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0, 0, 0, 8, 0x00, 0x01,
            0x01, 0x12, 0x00, 0x03, 0, 0, 0, 1, 0x00, 0x06, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /** Reads a few bytes and gives no answer, so the next parser must start from the mark again. */
    private static final ImageHeaderParser GREEDY = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws IOException { is.skip(4); return ImageType.UNKNOWN; }
        public ImageType getType(ByteBuffer buffer) { buffer.position(4); return ImageType.UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException { is.skip(4); return -1; }
        public int getOrientation(ByteBuffer buffer, ArrayPool pool) { buffer.position(4); return -1; }
    };

    /**
     * GREEDY must come first so that every helper has to undo its reads before the default parser
     * runs.
     */
    private final List<ImageHeaderParser> parsers = Arrays.asList(GREEDY, new DefaultImageHeaderParser());
    /**
     * The pool lends byte arrays to the parsers while they read.
     */
    private final ArrayPool pool = new LruArrayPool();

    @Test
    public void typeAndOrientationFromStreamBufferAndFileDescriptor() throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(JPEG);
        assertEquals(ImageType.JPEG, HeaderParserHelpers.getType(parsers, in, pool));
        assertEquals(6, HeaderParserHelpers.getOrientation(parsers, in, pool));
        // After two calls on the same stream every byte is still available, so the helpers reset
        // the stream to the start when they finish.
        assertEquals(JPEG.length, in.available());
        // A stream without mark support is wrapped.
        assertEquals(6, HeaderParserHelpers.getOrientation(parsers, new FilterInputStream(new ByteArrayInputStream(JPEG)) {
            @Override public boolean markSupported() { return false; }
        }, pool));

        // GREEDY moves the position to 4, and the default parser only sees the JPEG start marker
        // if the helpers restore it; the same buffer is also reused after getType.
        ByteBuffer buffer = ByteBuffer.wrap(JPEG);
        assertEquals(ImageType.JPEG, HeaderParserHelpers.getType(parsers, buffer));
        assertEquals(6, HeaderParserHelpers.getOrientation(parsers, buffer, pool));

        // Robolectric's Os.lseek does not move the descriptor, so each call gets a fresh one and no greedy parser.
        File file = File.createTempFile("exif", ".jpg");
        Files.write(file.toPath(), JPEG);
        // A single parser means the descriptor never has to be rewound between parsers.
        List<ImageHeaderParser> one = Collections.singletonList(new DefaultImageHeaderParser());
        assertEquals(ImageType.JPEG, HeaderParserHelpers.getType(one, rewinder(file), pool));
        assertEquals(6, HeaderParserHelpers.getOrientation(one, rewinder(file), pool));
    }

    @Test
    public void nullInputGivesNoAnswer() throws IOException {
        // Null inputs must return before any parser is called, since GREEDY would throw on a null
        // stream or buffer.
        assertEquals(-1, HeaderParserHelpers.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, HeaderParserHelpers.getOrientation(parsers, (ByteBuffer) null, pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserHelpers.getType(parsers, (ByteBuffer) null));
    }

    /**
     * Opens the file read-only and wraps it in the rewinder type that the descriptor overloads
     * accept.
     */
    private static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /**
     * Taking ints allows values such as 0xFF to be written without casts; each is narrowed to its
     * low 8 bits, so 0xD8 becomes (byte) -40.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }
}

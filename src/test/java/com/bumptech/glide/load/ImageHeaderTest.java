/*
 * Robolectric checks that orientation and type come out right when a stream is passed through a
 * list of header parsers and cannot be rewound. Skimmer is listed first and consumes four bytes
 * before giving up, so DefaultImageHeaderParser, listed second, is expected to answer only if it
 * still sees the data from its start. Null streams and an empty parser list are checked for their
 * fallback values.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.*;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTest {
    /** SOI, an EXIF APP1 segment (big-endian TIFF, one IFD entry: orientation 6), EOI. */
    static final int[] JPEG = {0xFF, 0xD8, 0xFF, 0xE1, 0, 30, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0xFF, 0xD9};
    static final int[] PNG = {0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2};

    /**
     * One pool shared by every call, passed as the ArrayPool argument.
     */
    final ArrayPool pool = new LruArrayPool();

    /** A stream without mark support. */
    static InputStream stream(int[] bytes) {
        byte[] data = new byte[bytes.length];
        // The cast keeps the low eight bits, so 0xFF becomes the byte -1.
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            // With no mark support and a failing reset, the stream's own rewinding can't be what
            // lets the second parser see the start.
            public boolean markSupported() { return false; }
            public void reset() throws IOException { throw new IOException("no mark"); }
        };
    }

    /** Reads the first four bytes and finds nothing. */
    static class Skimmer implements ImageHeaderParser {
        /**
         * Both stream methods swallow four bytes and then return the values the assertions below
         * use as fallbacks, UNKNOWN and -1.
         */
        public ImageType getType(InputStream in) throws IOException { in.read(new byte[4]); return ImageType.UNKNOWN; }
        public ImageType getType(ByteBuffer buffer) { return null; }
        public int getOrientation(InputStream in, ArrayPool pool) throws IOException { in.read(new byte[4]); return -1; }
        public int getOrientation(ByteBuffer buffer, ArrayPool pool) { return 0; }
    }

    final List<ImageHeaderParser> parsers = Arrays.asList(new Skimmer(), new DefaultImageHeaderParser());

    @Test
    public void orientationFromTheStartOfAnUnmarkableStream() throws IOException {
        assertEquals(6, d.getOrientation(parsers, stream(JPEG), pool));
        assertEquals(-1, d.getOrientation(parsers, null, pool));
        // A null stream and an empty parser list both expect -1.
        assertEquals(-1, d.getOrientation(Collections.emptyList(), stream(JPEG), pool));
    }

    @Test
    public void typeFromTheStartOfAnUnmarkableStream() throws IOException {
        assertEquals(ImageType.JPEG, d.getType(parsers, stream(JPEG), pool));
        assertEquals(ImageType.PNG, d.getType(parsers, stream(PNG), pool));
        // A null stream expects UNKNOWN, not an exception.
        assertEquals(ImageType.UNKNOWN, d.getType(parsers, null, pool));
    }
}

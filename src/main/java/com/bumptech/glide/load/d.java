/*
 * Asks a list of header parsers, in list order, for an image's orientation or type and returns the
 * first answer that is not the "unknown" value (-1 or ImageType.UNKNOWN). All parsers read the
 * same stream: it is marked once before the loop and reset after each parser, so every parser
 * starts at the same byte. A stream without mark support is first wrapped in a
 * RecyclableBufferedInputStream backed by the given array pool. A null stream returns the unknown
 * value without touching the list.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class d {
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        } else {
            // reset() further down needs mark support, so a plain stream is wrapped; the local now
            // points at the wrapper.
            if (!inputStream.markSupported()) {
                inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
            }
            // The read limit is 5 * 1024 * 1024 = 5242880 bytes, so a parser that reads more than
            // that before reset may leave the stream unable to return to the mark.
            inputStream.mark(5242880);
            int size = list.size();

            for(int i = 0; i < size; ++i) {
                ImageHeaderParser imageHeaderParser = list.get(i);
                int orientation;

                try {
                    orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                } finally {
                    // Reset sits in finally so the stream is rewound even when a parser throws;
                    // the exception still ends the loop and later parsers are not tried.
                    inputStream.reset();
                }

                // The first parser with a real answer wins, so the list order sets the priority;
                // an empty list falls straight through to -1.
                if (orientation != -1) {
                    return orientation;
                }
            }

            return -1;
        }
    }

    /**
     * Same walk as getOrientation(), but UNKNOWN plays the role of -1.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            if (!inputStream.markSupported()) {
                inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
            }

            inputStream.mark(5242880);
            int size = list.size();

            for(int i = 0; i < size; ++i) {
                ImageHeaderParser imageHeaderParser = list.get(i);
                ImageHeaderParser.ImageType type;

                try {
                    // Unlike getOrientation, the type query takes no array pool.
                    type = imageHeaderParser.getType(inputStream);
                } finally {
                    inputStream.reset();
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }
}

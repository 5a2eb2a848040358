package app.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads the EXIF tags of an image file or stream through the platform's ExifInterface. Tag values
 * come back as ExifAttribute; byteOrder is the order their numbers are read in.
 */
public final class ExifReader {

    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final ExifInterface exif;

    public ExifReader(InputStream inputStream) throws IOException {
        this.exif = new ExifInterface(inputStream);
    }

    public ExifReader(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }

    /** The tag's value, or null when the image does not have it. */
    public ExifAttribute getAttribute(String tag) {
        String value = this.exif.getAttribute(tag);
        return value == null ? null : new ExifAttribute(value);
    }
}

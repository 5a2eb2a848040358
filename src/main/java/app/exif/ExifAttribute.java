package app.exif;

import java.nio.ByteOrder;

/**
 * One EXIF tag value as the platform reports it, in text form.
 */
public final class ExifAttribute {

    public final String value;

    public ExifAttribute(String value) {
        this.value = value;
    }

    /** The value as an int; NumberFormatException when it is not one. */
    public int getIntValue(ByteOrder byteOrder) {
        return Integer.parseInt(this.value.trim());
    }
}

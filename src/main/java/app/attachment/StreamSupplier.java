/*
 * Opens an input stream on demand; a missing source throws FileNotFoundException.
 */
package app.attachment;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface StreamSupplier
{
    InputStream open() throws FileNotFoundException;
}

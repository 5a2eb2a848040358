/*
 * Declares a contract that turns an HTTP connection into some result object.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ResponseParser {
    Object parse(HttpURLConnection connection) throws IOException;
}

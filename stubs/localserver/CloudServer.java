package localserver;

import com.sun.net.httpserver.HttpServer;

public final class CloudServer {
    public static void register(HttpServer server) {
    }
}

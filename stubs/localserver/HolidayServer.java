package localserver;

import com.sun.net.httpserver.HttpServer;

public final class HolidayServer {
    public static void register(HttpServer server) {
    }
}

package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the program's own cloud server and the holiday API server, which can't be reached
 * from here: one small HTTP server on this machine doing their work (CloudServer, HolidayServer).
 * The app reaches it when its SERVER_ADDRESS setting holds the address that start returns.
 */
public final class LocalServer {

    /** Starts the server on the loopback port given (0: any free one) and returns its address. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CloudServer.register(server);
        HolidayServer.register(server);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8642));
    }
}

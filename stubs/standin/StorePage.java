// Stand-in for the app's store page (not reachable here): plain Java, loopback only.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves, for every GET, a store page whose "Current Version" row holds the given version, as
 * VersionChecker reads it. Start it with {@code java stubs/standin/StorePage.java [version] [port]}
 * (defaults 1.1 and 8098) and run the app with {@code -Dstore.url=http://127.0.0.1:<port>/}.
 */
public final class StorePage {

    public static HttpServer start(String version, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        byte[] page = ("<html><body><div><div>Current Version</div><span>" + version
                + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            System.out.println("Store page: " + exchange.getRequestURI());
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String version = args.length > 0 ? args[0] : "1.1";
        HttpServer server = start(version, args.length > 1 ? Integer.parseInt(args[1]) : 8098);
        System.out.println("Store page stand-in (version " + version + ") on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}

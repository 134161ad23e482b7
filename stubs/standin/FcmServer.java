// Stand-in for the FCM server (fcm.googleapis.com, not reachable here): plain Java, loopback only.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Accepts POST /fcm/send (the legacy FCM send) and prints each message body. Start it
 * with {@code java stubs/standin/FcmServer.java [port]} (default 8099) and run the app with
 * {@code -Dfcm.url=http://127.0.0.1:<port>/}.
 */
public final class FcmServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fcm/send", exchange -> {
            byte[] reply;
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("FCM message: " + body);
                status = 200;
                reply = "{\"success\":1,\"failure\":0}".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 405;
                reply = new byte[0];
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("FCM stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/send");
    }
}

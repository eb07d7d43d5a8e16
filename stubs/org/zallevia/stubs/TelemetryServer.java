// Stand-in for the telemetry server, which cannot be had here: answers the worker's
// reachability check (GET /) and stores each packet it receives (POST /), printing it.
// Start: java stubs/org/zallevia/stubs/TelemetryServer.java PORT
package org.zallevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Accepts GET as a reachability check and rejects any other method than GET or POST with 405. A
 * POST body is kept, and only in a list, if it is wrapped in braces and contains string-valued
 * "name" and "clientID" fields anywhere; otherwise the reply is 400.
 */
public class TelemetryServer {
    /** A packet must name its event and its client. */
    private static final Pattern REQUIRED = Pattern.compile(
            "(?s)(?=.*\"name\"\\s*:\\s*\")(?=.*\"clientID\"\\s*:\\s*\")\\s*\\{.*\\}\\s*");

    public final List<String> packets = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TelemetryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply = "ok";
        if (exchange.getRequestMethod().equals("POST")) {
            if (REQUIRED.matcher(body).matches()) {
                packets.add(body);
                System.out.println("packet " + packets.size() + ": " + body);
            } else {
                status = 400;
                reply = "a packet needs name and clientID";
            }
        } else if (!exchange.getRequestMethod().equals("GET")) {
            status = 405;
            reply = "GET or POST";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        TelemetryServer server = new TelemetryServer(Integer.parseInt(args[0]));
        System.out.println("telemetry stub on http://127.0.0.1:" + server.port() + "/");
    }
}

// Stand-in for the community server, which cannot be had here. It serves the calls the app makes
// on one port: CSRF cookie, sign-in against an accounts file ("user:password" lines), and for a
// signed-in user project create, metadata, thumbnail and share. It keeps what it stores in memory
// and prints it.
// Start: java stubs/org/zallevia/stubs/CommunityServer.java PORT ACCOUNTS-FILE
package org.zallevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes every request through one handler that reads the whole body first and then matches method
 * and path. The CSRF call and the sign-in need no session. Any other call must carry an x-token
 * header that a sign-in issued, and the project calls also require that user to own the project.
 * The CSRF and session tokens, the projects and the ids (the first project is 1001) are kept only
 * in maps and a counter, so a restart loses them all. Any RuntimeException is answered with 500
 * and the exception text.
 */
public class CommunityServer {
    /** A project as the server keeps it. */
    public static class StoredProject {
        public final String owner;
        public final byte[] zip;
        public String metadata;
        public byte[] thumbnail;
        public boolean shared;

        StoredProject(String owner, byte[] zip) {
            this.owner = owner;
            this.zip = zip;
        }
    }

    private static final Pattern METADATA = Pattern.compile("/projects/(\\d+)");
    private static final Pattern THUMBNAIL = Pattern.compile("/internalapi/project/thumbnail/(\\d+)/set/");
    private static final Pattern SHARE = Pattern.compile("/proxy/projects/(\\d+)/share");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public final Map<String, StoredProject> projects = new ConcurrentHashMap<>();
    private final Map<String, String> accounts;
    private final Map<String, String> users = new ConcurrentHashMap<>(); // token -> user
    private final Map<String, Boolean> csrfTokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final HttpServer server;

    public CommunityServer(int port, Map<String, String> accounts) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, e.toString());
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher m;
        if (method.equals("GET") && path.equals("/csrf_token")) {
            String csrf = UUID.randomUUID().toString().replace("-", "");
            csrfTokens.put(csrf, true);
            exchange.getResponseHeaders().add("Set-Cookie", "scratchcsrftoken=" + csrf + "; Path=/");
            reply(exchange, 200, "");
        } else if (method.equals("POST") && path.equals("/accounts/login/")) {
            if (!csrfTokens.containsKey(header(exchange, "x-csrftoken"))) {
                reply(exchange, 403, "[{\"msg\": \"Please enable cookies on your browser.\"}]");
                return;
            }
            signIn(exchange, fields(new String(body, StandardCharsets.UTF_8)));
        } else if (user(exchange) == null) {
            reply(exchange, 403, "not signed in");
        } else if (method.equals("POST") && path.equals("/")) {
            String id = String.valueOf(nextId.incrementAndGet());
            projects.put(id, new StoredProject(user(exchange), body));
            System.out.println("project " + id + " of " + user(exchange) + ": " + body.length + " bytes");
            reply(exchange, 200, "{\"status\": \"ok\", \"content-name\": \"" + id + "\"}");
        } else if (method.equals("PUT") && (m = METADATA.matcher(path)).matches() && owned(exchange, m)) {
            Map<String, String> fields = fields(new String(body, StandardCharsets.UTF_8));
            projects.get(m.group(1)).metadata = fields.toString();
            System.out.println("project " + m.group(1) + " metadata: " + fields);
            reply(exchange, 200, "{}");
        } else if (method.equals("POST") && (m = THUMBNAIL.matcher(path)).matches() && owned(exchange, m)) {
            if (body.length < 8 || body[0] != (byte) 0x89 || body[1] != 'P' || body[2] != 'N' || body[3] != 'G') {
                reply(exchange, 400, "a thumbnail must be a PNG");
                return;
            }
            projects.get(m.group(1)).thumbnail = body;
            System.out.println("project " + m.group(1) + " thumbnail: " + body.length + " bytes");
            reply(exchange, 200, "{}");
        } else if (method.equals("PUT") && (m = SHARE.matcher(path)).matches() && owned(exchange, m)) {
            projects.get(m.group(1)).shared = true;
            System.out.println("project " + m.group(1) + " shared");
            reply(exchange, 200, "{}");
        } else {
            reply(exchange, 404, "no such call or project");
        }
    }

    private void signIn(HttpExchange exchange, Map<String, String> fields) throws IOException {
        String username = fields.get("username");
        String password = fields.getOrDefault("password", "");
        String message = null;
        if (password.isEmpty()) {
            message = "You must enter your password.";
        } else if (!accounts.containsKey(username)) {
            message = "Incorrect username or password.";
        } else if (!accounts.get(username).equals(password)) {
            message = "Wrong password, try again.";
        }
        if (message != null) {
            reply(exchange, 403, "[{\"username\": null, \"msg\": \"" + message + "\", \"success\": 0}]");
            return;
        }
        String token = UUID.randomUUID().toString();
        users.put(token, username);
        String session = Base64.getUrlEncoder().encodeToString(
                ("{\"username\":\"" + username + "\",\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().add("Set-Cookie", "scratchsessionsid=" + session + ":signed; Path=/");
        System.out.println("signed in " + username);
        reply(exchange, 200, "[{\"username\": \"" + username + "\", \"token\": \"" + token
                + "\", \"msg\": \"\", \"success\": 1}]");
    }

    private String user(HttpExchange exchange) {
        String token = header(exchange, "x-token");
        return token == null ? null : users.get(token);
    }

    private boolean owned(HttpExchange exchange, Matcher m) {
        StoredProject project = projects.get(m.group(1));
        return project != null && project.owner.equals(user(exchange));
    }

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The string fields of a flat JSON object. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            fields.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> accounts = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            int colon = line.indexOf(':');
            if (colon > 0) accounts.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        CommunityServer server = new CommunityServer(Integer.parseInt(args[0]), accounts);
        System.out.println("community stub on http://127.0.0.1:" + server.port() + "/ with "
                + accounts.size() + " accounts");
    }
}

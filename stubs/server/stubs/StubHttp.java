package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to (not the real servers): in-process HTTP servers on
 * 127.0.0.1 that hand each request to the handler a stand-in registered for its host and path
 * prefix; an answer to HEAD carries the Content-Length its GET would. Host names reach 127.0.0.1
 * through stubs/server/hosts (the JVM's hosts file). The routes and servers are kept in the system
 * properties, so test classes in different Robolectric sandboxes share one server per port.
 */
public final class StubHttp {

    private StubHttp() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        synchronized (System.getProperties()) {
            Object m = System.getProperties().get("stubs.http");
            if (m == null) {
                m = new ConcurrentHashMap<String, Object>();
                System.getProperties().put("stubs.http", m);
            }
            return (Map<String, Object>) m;
        }
    }

    /** Routes requests for host ("*" for any) whose path starts with prefix to handler. */
    public static void register(String host, String prefix, HttpHandler handler) {
        shared().put("route " + host + " " + prefix, handler);
    }

    /** Listens on 127.0.0.1:port unless already listening there; port 0 takes a free one. Returns the port. */
    public static int start(int port) throws IOException {
        Map<String, Object> shared = shared();
        synchronized (shared) {
            Object running = shared.get("port " + port);
            if (running != null) {
                return ((HttpServer) running).getAddress().getPort();
            }
            HttpServer server = bind(port);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    dispatch(exchange);
                }
            });
            server.start();
            shared.put("port " + port, server);
            shared.put("port " + server.getAddress().getPort(), server);
            return server.getAddress().getPort();
        }
    }

    /** Binds 127.0.0.1:port, waiting up to 30 s while the test JVM before this one still holds it. */
    private static HttpServer bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (java.net.BindException e) {
                if (attempt >= 300) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        HttpHandler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Object> e : shared().entrySet()) {
            String[] key = e.getKey().split(" ", 3);
            if (!"route".equals(key[0]) || !(key[1].equals(host) || key[1].equals("*"))) {
                continue;
            }
            int length = key[2].length() + (key[1].equals("*") ? 0 : 1);
            if (path.startsWith(key[2]) && length > bestLength) {
                best = (HttpHandler) e.getValue();
                bestLength = length;
            }
        }
        try {
            if (best == null) {
                send(exchange, 404, "text/plain", "no stand-in for " + host + path);
            } else {
                best.handle(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The request's parameters: the query string, then a form-encoded body. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"GET".equals(exchange.getRequestMethod()) && (type == null || type.contains("form"))) {
            parse(new String(body(exchange), "UTF-8"), params);
        }
        return params;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json);
    }

    public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes("UTF-8"));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        send(exchange, status, type, data.length, new ByteArrayInputStream(data));
    }

    /**
     * Answers with the length bytes that body gives, copied in 8 KB pieces. A HEAD gets no body but
     * the Content-Length a GET would carry (the JDK server sets none for HEAD).
     */
    public static void send(HttpExchange exchange, int status, String type, long length, InputStream body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length);
        OutputStream out = exchange.getResponseBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = body.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
    }
}

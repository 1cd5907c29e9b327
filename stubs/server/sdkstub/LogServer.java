package sdkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.StubHttp;

/**
 * Stand-in for the analytics log server of log.example (not the real server). The config call
 * answers the switch of the app key from stubs/server/data/sdk/logconfig.json; every record posted
 * to the log path (form field req_log) is kept, in arrival order.
 */
public final class LogServer implements HttpHandler {

    public static final String HOST = "log.example";

    private static final LogServer INSTANCE = new LogServer();

    private final JSONObject config;
    private final List<String> records = new CopyOnWriteArrayList<String>();

    private LogServer() {
        try {
            config = new JSONObject(new String(
                    Files.readAllBytes(Paths.get("stubs/server/data/sdk/logconfig.json")), "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Routes log.example (any port) to this stand-in; StubHttp.start serves it. */
    public static LogServer register() {
        StubHttp.register(HOST, "/api/v2/game/log", INSTANCE);
        return INSTANCE;
    }

    /** The req_log query strings received so far. */
    public List<String> records() {
        return records;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubHttp.params(exchange);
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject answer = new JSONObject();
            if (path.equals("/api/v2/game/log/config.json")) {
                JSONObject app = config.optJSONObject(String.valueOf(p.get("app_key")));
                if (app == null) {
                    answer.put("code", -1).put("msg", "unknown app_key");
                } else {
                    answer.put("code", 0).put("ext", new JSONObject()
                            .put("log_switch_status", app.getInt("log_switch_status")).put("log_url", ""));
                }
            } else if (path.equals("/api/v2/game/log.json") && p.containsKey("req_log")) {
                records.add(p.get("req_log"));
                answer.put("code", 0).put("msg", "ok");
            } else {
                answer.put("code", -1).put("msg", "bad request");
            }
            StubHttp.json(exchange, answer.toString());
        } catch (JSONException e) {
            StubHttp.send(exchange, 500, "text/plain", e.toString());
        }
    }
}

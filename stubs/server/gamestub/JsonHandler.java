package gamestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import sdkstub.AccountServer;
import stubs.StubHttp;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the envelope every API
 * answer has, {"code":0,"ext":...} or {"code":error}, and what each request names (its path,
 * parameters, the base URL it came to, and the user it is made for: the account that the account
 * stand-in, sdkstub.AccountServer, issued its access token to).
 */
abstract class JsonHandler implements HttpHandler {

    static final String API = Catalogue.API;
    static final int NOT_FOUND = -201;
    static final int NOT_LOGGED_IN = -302;

    final Catalogue catalogue;

    JsonHandler(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** The answer to the request, or null when this server has no such endpoint. */
    abstract JSONObject answer(Request request) throws JSONException;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        JSONObject answer;
        synchronized (catalogue) {
            try {
                answer = answer(request);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (answer == null) {
            StubHttp.send(exchange, 404, "text/plain", "no such endpoint: " + request.path);
        } else {
            StubHttp.json(exchange, answer.toString());
        }
    }

    static JSONObject ok(Object ext) throws JSONException {
        return new JSONObject().put("code", 0).put("ext", ext);
    }

    static JSONObject fail(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    static final class Request {
        final String path;
        final Map<String, String> params;
        /** http://host[:port] as the request named it, so the URLs in answers reach this server again. */
        final String base;
        /** The address the request came from. */
        final String client;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            params = StubHttp.params(exchange);
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            client = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int number(String name, int fallback) {
            return Catalogue.number(params.get(name), fallback);
        }

        /**
         * Who the request is made for: the account its access token was issued to (the token itself
         * when the account stand-in did not issue it), else the user id, phone or IMSI it carries; "" if none.
         */
        String user() {
            for (String name : new String[]{"access_token", "user_id", "msisdn", "imsi"}) {
                String value = get(name);
                if (!value.isEmpty() && !"null".equals(value)) {
                    String account = name.equals("access_token") ? AccountServer.register().phoneOf(value) : null;
                    return account == null ? value : account;
                }
            }
            return "";
        }
    }

    /** The number the stand-in shows for a user: the user id itself when it is one, else one made from it. */
    static int userId(String user) {
        return user.matches("\\d{1,9}") ? Integer.parseInt(user) : (user.hashCode() & 0x7fffffff) % 10000000;
    }

    /** The name the stand-in shows for a user: a phone number masked, else "玩家" and the user's number. */
    static String userName(String user) {
        return user.matches("1\\d{10}") ? user.substring(0, 3) + "****" + user.substring(7) : "玩家" + userId(user);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}

package gamestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubHttp;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): what is not a JSON API.
 * The pages of www.gameportal.example, events.gameportal.example and forum.gameportal.example
 * (data/games/pages/HOST/PATH.html), the strategy list and pages, the icons and images (also the
 * share picture and client icon of cdn.example and static.example), the game and client packages
 * (bytes made from the package name as they are sent, as long as the catalogue says, with ranged
 * requests answered 206 and HEAD with the length a GET would carry) and the carrier hub's
 * open-ability endpoint, which keeps what it is sent.
 */
final class WebPages implements HttpHandler {

    private final Catalogue catalogue;
    /** Every form posted to the carrier hub. */
    final List<Map<String, String>> carrierPosts = new ArrayList<Map<String, String>>();

    WebPages(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.matches("/static/(icons|images)/[\\w-]+\\.png")) {
                file(exchange, new File(catalogue.dir, path.substring("/static/".length())));
            } else if (path.matches("/files/[\\w-]+\\.(png|jpg)")) {
                file(exchange, new File(catalogue.dir, path.substring(1)));
            } else if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
            } else if (host.startsWith("api.carrierhub.")) {
                synchronized (carrierPosts) {
                    carrierPosts.add(StubHttp.params(exchange));
                }
                StubHttp.json(exchange, "{\"code\":0}");
            } else if (path.equals("/data/strategy.json")) {
                strategies(exchange, StubHttp.params(exchange));
            } else if (path.startsWith("/data/strategy/")) {
                strategyPage(exchange, path.replaceAll("\\D", ""));
            } else {
                String page = host.substring(0, host.indexOf('.')) + (path.equals("/") ? "/index" : path) + ".html";
                file(exchange, new File(catalogue.dir, "pages/" + page));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void file(HttpExchange exchange, File file) throws IOException {
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8";
        if (file.getPath().contains("..") || !file.isFile()) {
            StubHttp.send(exchange, 404, "text/plain", "no such file");
        } else {
            StubHttp.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    /** A game's package (NAME.apk by package name) or the client's; a Range header gets 206 and that part. */
    private void download(HttpExchange exchange, String name) throws IOException, JSONException {
        JSONObject client = catalogue.config.getJSONObject("client");
        int size = name.equals(client.getString("file")) ? client.getInt("size") : -1;
        for (JSONObject g : catalogue.games.values()) {
            if (name.equals(g.getString("package") + ".apk")) {
                size = g.getInt("size");
            }
        }
        if (size < 0) {
            StubHttp.send(exchange, 404, "text/plain", "no such package");
            return;
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        if (!m.matches()) {
            StubHttp.send(exchange, 200, "application/vnd.android.package-archive", size, bytes(name, 0, size));
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Integer.parseInt(m.group(2)));
        if (from >= size || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
            StubHttp.send(exchange, 416, "text/plain", "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        StubHttp.send(exchange, 206, "application/vnd.android.package-archive", to - from + 1, bytes(name, from, to + 1));
    }

    /** Bytes from..end (exclusive) of the package: its file name and a newline, over and over, made as they are read. */
    private static InputStream bytes(String name, final long from, final long end) throws IOException {
        final byte[] seed = (name + "\n").getBytes("UTF-8");
        return new InputStream() {
            long at = from;

            @Override
            public int read() {
                return at < end ? seed[(int) (at++ % seed.length)] & 0xff : -1;
            }
        };
    }

    /** Strategies of the game named by keyword (or whose title holds it), page pageNum of pageSize. */
    private void strategies(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String keyword = params.containsKey("keyword") ? params.get("keyword").trim() : "";
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject s : Catalogue.objects(catalogue.strategies)) {
            JSONObject game = catalogue.games.get(s.getInt("game"));
            if (!keyword.isEmpty() && (game.getString("name").equals(keyword) || s.getString("title").contains(keyword))) {
                found.add(s);
            }
        }
        int size = Catalogue.number(params.get("pageSize"), 12);
        int from = Math.min(found.size(), Math.max(0, Catalogue.number(params.get("pageNum"), 0)) * size);
        JSONArray list = new JSONArray();
        for (JSONObject s : found.subList(from, Math.min(found.size(), from + size))) {
            list.put(new JSONObject().put("id", s.getString("id")).put("title", s.getString("title"))
                    .put("date", s.getString("date")).put("description", s.getString("description"))
                    .put("url", "http://www.gameportal.example/data/strategy/" + s.getString("id") + ".html")
                    .put("typeImg", "http://www.gameportal.example/static/images/channel.png"));
        }
        StubHttp.json(exchange, new JSONObject().put("code", 0).put("totalCount", found.size()).put("dataList", list).toString());
    }

    private void strategyPage(HttpExchange exchange, String id) throws IOException, JSONException {
        for (JSONObject s : Catalogue.objects(catalogue.strategies)) {
            if (s.getString("id").equals(id)) {
                StubHttp.send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
                        + s.getString("title") + "</title></head>\n<body><h1>" + s.getString("title") + "</h1>\n<p>"
                        + s.getString("date") + "</p>\n<p>" + s.getString("description") + "</p></body></html>\n");
                return;
            }
        }
        StubHttp.send(exchange, 404, "text/plain", "no such strategy");
    }
}

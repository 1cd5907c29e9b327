package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game centre's own servers (not the real ones): the catalogue they serve, read
 * from stubs/server/data/games (games, channels, game packages, gifts, open servers, adverts), and the JSON that
 * the app's parsers read for a game and for a list of games.
 */
final class Catalogue {

    static final String API = "/api/v2/mobile/";

    final File dir;
    final JSONObject config;
    final JSONObject adverts;
    final JSONObject servers;
    final JSONObject regions;
    final JSONArray gifts;
    final JSONArray tasks;
    final JSONArray strategies;
    final JSONArray comments;
    final Map<Integer, JSONObject> games = new LinkedHashMap<Integer, JSONObject>();
    final Map<Integer, JSONObject> channels = new LinkedHashMap<Integer, JSONObject>();
    final Map<Integer, JSONObject> packages = new LinkedHashMap<Integer, JSONObject>();

    Catalogue(File dir) throws IOException, JSONException {
        this.dir = dir;
        config = new JSONObject(read("config.json"));
        adverts = new JSONObject(read("adverts.json"));
        servers = new JSONObject(read("servers.json"));
        regions = new JSONObject(read("regions.json"));
        gifts = new JSONArray(read("gifts.json"));
        tasks = new JSONArray(read("tasks.json"));
        strategies = new JSONArray(read("strategies.json"));
        comments = new JSONArray(read("comments.json"));
        for (JSONObject g : objects(new JSONArray(read("games.json")))) {
            games.put(g.getInt("id"), g);
        }
        for (JSONObject c : objects(new JSONArray(read("channels.json")))) {
            channels.put(c.getInt("id"), c);
        }
        for (JSONObject p : objects(new JSONArray(read("packages.json")))) {
            packages.put(p.getInt("id"), p);
        }
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** The rows of page current_page (from 0) of rows_of_page rows. */
    static <T> List<T> page(List<T> all, Map<String, String> p, int rows) {
        rows = number(p.get("rows_of_page"), rows);
        int from = Math.min(all.size(), Math.max(0, number(p.get("current_page"), 0)) * rows);
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The channel's games: its list, its packages' games, or the catalogue filtered by its select, in its order. */
    List<JSONObject> gamesOf(JSONObject channel, String orderId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray ids = channel.optJSONArray("games");
        JSONArray packageIds = channel.optJSONArray("packages");
        if (packageIds != null) {
            for (int i = 0; i < packageIds.length(); i++) {
                list.addAll(gamesOf(packages.get(packageIds.optInt(i)), null));
            }
        } else if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                list.add(games.get(ids.optInt(i)));
            }
        } else {
            JSONObject select = channel.optJSONObject("select");
            for (JSONObject g : games.values()) {
                if (matches(g, select)) {
                    list.add(g);
                }
            }
        }
        return order(list, orderId != null ? orderId : channel.optString("order"));
    }

    private static boolean matches(JSONObject game, JSONObject select) {
        for (java.util.Iterator<String> keys = select.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!String.valueOf(select.opt(key)).equals(String.valueOf(game.opt(key)))) {
                return false;
            }
        }
        return true;
    }

    /** Sorts by the rule config.json names for the order id; "listed" and unknown ids keep the order. */
    List<JSONObject> order(List<JSONObject> list, String orderId) {
        String rule = config.optJSONObject("orders").optString(orderId, "listed");
        Comparator<JSONObject> by = null;
        if ("downloads".equals(rule)) {
            by = (a, b) -> b.optInt("downloads") - a.optInt("downloads");
        } else if ("newest".equals(rule)) {
            by = (a, b) -> b.optString("deploy").compareTo(a.optString("deploy"));
        } else if ("smallest".equals(rule)) {
            by = (a, b) -> a.optInt("size") - b.optInt("size");
        }
        if (by != null) {
            Collections.sort(list, by);
        }
        return list;
    }

    /** The first channel whose select names this key and value (a game's category or developer). */
    JSONObject channelSelecting(String key, Object value) {
        for (JSONObject c : channels.values()) {
            JSONObject select = c.optJSONObject("select");
            if (select != null && select.length() == 1 && String.valueOf(value).equals(String.valueOf(select.opt(key)))) {
                return c;
            }
        }
        return null;
    }

    static String channelUrl(String base, int channelId) {
        return base + API + "channel/content.json?channel_id=" + channelId;
    }

    static String detailUrl(String base, int gameId) {
        return base + API + "game_detail.json?game_id=" + gameId;
    }

    /** A game as the list parsers read it (GameListBean, AppSortItem). */
    JSONObject listItem(JSONObject g, String base) throws JSONException {
        int id = g.getInt("id");
        return new JSONObject()
                .put("game_id", id)
                .put("game_name", g.getString("name"))
                .put("game_icon", base + "/static/icons/" + id + ".png")
                .put("game_download_url", base + "/download/" + g.getString("package") + ".apk")
                .put("package_name", g.getString("package"))
                .put("game_detail_url", detailUrl(base, id))
                .put("game_size", g.getInt("size"))
                .put("class_name", channels.get(g.getInt("category")).getString("name"))
                .put("game_type", 2)
                .put("game_label", g.getString("label"))
                .put("game_recommend_word", g.getString("word"))
                .put("game_download_count", g.getInt("downloads"))
                .put("version_code", g.getInt("version_code"))
                .put("version", g.getString("version"))
                .put("network_type", g.getInt("network_type"))
                .put("is_game_adaptation", g.optInt("adapted", 1));
    }

    /** A game as the detail parser reads it (GameInfo2). */
    JSONObject detail(JSONObject g, String base) throws JSONException {
        int id = g.getInt("id");
        JSONObject d = listItem(g, base)
                .put("customer_service_info", g.getString("service"))
                .put("deployee_time", g.getString("deploy"))
                .put("pkg_id", g.optInt("pkg_id"))
                .put("fee_name", g.getString("fee"))
                .put("game_more_gift_url", base + API + "gift/list_gift.json?current_page=0&rows_of_page=18&game_id=" + id)
                .put("cp_name", g.getString("cp"))
                .put("game_class", channels.get(g.getInt("category")).getString("name"))
                .put("game_lable", g.getString("label"))
                .put("game_introduction", g.getString("intro"))
                .put("game_like_url", channelUrl(base, g.getInt("category")))
                .put("game_more_url", channelUrl(base, channelSelecting("cp", g.getString("cp")).getInt("id")));
        JSONArray shots = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            shots.put(base + "/static/images/shot-" + i + ".png");
        }
        return d.put("game_view_images", shots);
    }

    /** Fills ext with the tag lists that mark the listed games; returns the games as list items. */
    JSONArray tag(JSONObject ext, List<JSONObject> list, String base) throws JSONException {
        JSONArray items = new JSONArray();
        JSONObject quality = new JSONObject();
        JSONObject status = new JSONObject();
        String[] tags = {"new", "hot", "first", "classic", "limitfree"};
        for (String tag : tags) {
            ext.put("ref_" + tag + "_status", new JSONArray());
        }
        for (String level : new String[]{"fine", "extreme", "god"}) {
            quality.put("game_quality_" + level, new JSONArray());
        }
        for (String key : new String[]{"game_gift", "game_new_server", "game_test"}) {
            status.put(key, new JSONArray());
        }
        for (JSONObject g : list) {
            int gameId = g.getInt("id");
            // Each row is also a game card (url_type 9), as a chosen-details reading of the channel takes it.
            items.put(listItem(g, base).put("url_type", "9").put("game_description", g.getString("word"))
                    .put("game_detail", listItem(g, base)));
            JSONObject id = new JSONObject().put("game_id", gameId);
            JSONArray own = g.getJSONArray("tags");
            for (int i = 0; i < own.length(); i++) {
                ext.getJSONArray("ref_" + own.getString(i) + "_status").put(id);
            }
            if (g.has("quality")) {
                quality.getJSONArray("game_quality_" + g.getString("quality")).put(id);
            }
            if (giftOf(gameId) != null) {
                status.getJSONArray("game_gift").put(id);
            }
            if (serverOf("927", gameId) != null) {
                status.getJSONArray("game_new_server").put(id);
            }
            if (serverOf("928", gameId) != null) {
                status.getJSONArray("game_test").put(id);
            }
        }
        ext.put("ref_gift_status", status.getJSONArray("game_gift"));
        ext.put("ref_open_status", status.getJSONArray("game_new_server"));
        ext.put("ref_game_quality", quality).put("ref_game_status", status);
        return items;
    }

    JSONObject giftOf(int gameId) {
        for (JSONObject gift : objects(gifts)) {
            if (gift.optInt("game") == gameId) {
                return gift;
            }
        }
        return null;
    }

    /** The open-server (927) or test (928) entry of this game, or null. */
    JSONObject serverOf(String channel, int gameId) {
        for (JSONObject day : objects(servers.optJSONArray(channel))) {
            for (JSONObject server : objects(day.optJSONArray("servers"))) {
                if (server.optInt("game") == gameId) {
                    return server;
                }
            }
        }
        return null;
    }
}

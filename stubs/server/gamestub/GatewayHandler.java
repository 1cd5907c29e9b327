package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the gateway's start-up
 * configuration (host list, client upgrade check, hot words), channels and their adverts, game
 * details, search, installed-app and update checks, open servers, push messages and the logs it
 * keeps. Comments, gifts and coins have handlers of their own.
 */
final class GatewayHandler extends JsonHandler {

    /** Every keyword searched, for the hot words. */
    private final List<String> searches = new ArrayList<String>();
    /** Every log record posted, as its parameters. */
    final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();

    private final Community community;

    GatewayHandler(Catalogue catalogue, Community community) {
        super(catalogue);
        this.community = community;
    }

    @Override
    JSONObject answer(Request r) throws JSONException {
        switch (r.path) {
            case "/api/v2/egame/host.json":
                return ok(new JSONObject().put("host_url", new JSONArray().put(r.base)));
            case "/api/v2/egame/log.json":
                logs.add(r.params);
                return ok(new JSONObject());
            case API + "hall/check_version.json":
                return clientCheck(r);
            case API + "search/list_hot_word.json":
                return hotWords();
            case API + "search/suggest.json":
                return search(r, true);
            case API + "search/result.json":
                return search(r, false);
            case API + "channel/content.json":
                return channel(r);
            case API + "channel/show_advs.json":
                return adverts(r);
            case API + "game_detail.json":
                return detail(r);
            case API + "check_app.json":
                return installedGames(r);
            case API + "game/check_version.json":
                return updates(r);
            case API + "list_game_update.json":
                return newVersions(r);
            case API + "list_online_game.json":
                return openServers(r);
            case API + "memory_msg.json":
                return pushMessages(r);
            case API + "get_wap_url.json":
                String wap = catalogue.config.getJSONObject("wap_urls").optString(r.get("type"), null);
                return wap == null ? fail(NOT_FOUND) : ok(new JSONObject().put("content", new JSONObject().put("wap_url", wap)));
            case "/api/v1/other/open/emp_info.json":
                return openAbility(r);
            case "/api/v2/sns/organization.json":
                return ok(catalogue.regions.getJSONArray("provinces"));
            case "/api/v2/sns/school/letter.json":
            case "/api/v2/sns/school/info.json":
                return schools(r);
            default:
                return null;
        }
    }

    /**
     * The client's upgrade check: compares the posted version_code with the newest client, names
     * this server's own URLs for the app's log and profile-list settings, and gives the terminal id.
     */
    private JSONObject clientCheck(Request r) throws JSONException {
        JSONObject client = catalogue.config.getJSONObject("client");
        int version = r.number("version_code", 0);
        int latest = client.getInt("version_code");
        int status = version >= latest ? 0 : version < client.getInt("min_version_code") ? 2 : 1;
        JSONObject uc = new JSONObject()
                .put("organization_url", r.base + "/api/v2/sns/organization.json")
                .put("school_letter_url", r.base + "/api/v2/sns/school/letter.json")
                .put("school_info_url", r.base + "/api/v2/sns/school/info.json");
        JSONObject terminals = catalogue.config.getJSONObject("terminals");
        return ok(new JSONObject()
                .put("other_info", new JSONObject().put("log_url", r.base + "/api/v2/egame/log.json").put("uc_url", uc))
                .put("terminal_id", terminals.optString(r.get("model"), terminals.getString("default")))
                .put("upgrade_status", status)
                .put("new_version", latest)
                .put("download_url", r.base + "/download/" + client.getString("file"))
                .put("file_size", client.getInt("size"))
                .put("upgrade_alert", client.getString("alert")));
    }

    /** Most downloaded games, most searched keywords (category names until something is searched), newest games. */
    private JSONObject hotWords() throws JSONException {
        int count = catalogue.config.getInt("hot_words");
        JSONArray hot = names(catalogue.order(new ArrayList<JSONObject>(catalogue.games.values()), "1102"), count);
        Map<String, Integer> times = new LinkedHashMap<String, Integer>();
        for (String keyword : searches) {
            times.put(keyword, times.containsKey(keyword) ? times.get(keyword) + 1 : 1);
        }
        List<String> searched = new ArrayList<String>(times.keySet());
        searched.sort((a, b) -> times.get(b) - times.get(a));
        JSONArray auto = new JSONArray();
        for (String keyword : searched.subList(0, Math.min(count, searched.size()))) {
            auto.put(keyword);
        }
        if (auto.length() == 0) {
            for (JSONObject category : channels(catalogue.channels.get(1000).getJSONArray("channels"))) {
                if (category.has("select") && category.getJSONObject("select").has("category")) {
                    auto.put(category.getString("name"));
                }
            }
        }
        JSONArray input = names(catalogue.order(new ArrayList<JSONObject>(catalogue.games.values()), "1101"),
                catalogue.config.getInt("input_words"));
        return ok(new JSONObject().put("hot_word_list", hot).put("auto_hot_word_list", auto).put("input_hot_word_list", input));
    }

    private static JSONArray names(List<JSONObject> games, int count) throws JSONException {
        JSONArray names = new JSONArray();
        for (JSONObject g : games.subList(0, Math.min(count, games.size()))) {
            names.put(g.getString("name"));
        }
        return names;
    }

    /** Suggestions: names that start with the keyword; results: games whose name, class, developer or label hold it. */
    private JSONObject search(Request r, boolean suggest) throws JSONException {
        String keyword = r.get("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject g : catalogue.games.values()) {
            String name = g.getString("name").toLowerCase(Locale.ROOT);
            String all = name + g.getString("label") + g.getString("cp");
            if (!keyword.isEmpty() && (suggest ? name.startsWith(keyword) : all.contains(keyword))) {
                found.add(g);
            }
        }
        if (!suggest && !keyword.isEmpty()) {
            searches.add(r.get("keyword"));
        }
        return ok(gameList(r, catalogue.order(found, r.get("order_id")), null));
    }

    /** A page of games with their tags; a channel adds its page type, title and tag list. */
    private JSONObject gameList(Request r, List<JSONObject> all, JSONObject channel) throws JSONException {
        JSONObject ext = new JSONObject();
        JSONObject content = new JSONObject().put("game_list", catalogue.tag(ext, Catalogue.page(all, r.params, 20), r.base));
        if (channel != null) {
            content.put("channel_title", channel.getString("name"))
                    .put("channel_description", channel.getString("description"))
                    .put("channel_tag_name", channel.optString("tag_name"));
            if (channel.has("more")) {
                // A topic or chosen page offers the sub-channels of this channel for more.
                content.put("channel_random_url", Catalogue.channelUrl(r.base, channel.getInt("more")) + "&current_page=0&rows_of_page=20");
            }
            JSONArray tags = new JSONArray();
            for (JSONObject tag : channels(channel.optJSONArray("tags"))) {
                tags.put(new JSONObject().put("channel_id", tag.getInt("id")).put("tag_name", tag.getString("tag_name")));
            }
            ext.put("channel_page_type", channel.getInt("page_type")).put("ref_tag_list", tags);
        }
        return ext.put("main", new JSONObject().put("total", all.size()).put("content", content));
    }

    private List<JSONObject> channels(JSONArray ids) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            list.add(catalogue.channels.get(ids.optInt(i)));
        }
        return list;
    }

    /** A channel's page, in the shape its page type asks for. */
    private JSONObject channel(Request r) throws JSONException {
        JSONObject channel = catalogue.channels.get(r.number("channel_id", -1));
        if (channel == null) {
            return fail(NOT_FOUND);
        }
        int pageType = channel.getInt("page_type");
        JSONObject content = new JSONObject()
                .put("channel_title", channel.getString("name"))
                .put("channel_description", channel.getString("description"));
        JSONArray sub = new JSONArray();
        int total;
        if (channel.has("packages")) {
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (int i = 0; i < channel.getJSONArray("packages").length(); i++) {
                all.add(catalogue.packages.get(channel.getJSONArray("packages").getInt(i)));
            }
            for (JSONObject p : Catalogue.page(all, r.params, 20)) {
                sub.put(PackageDesk.summary(p, r.base));
            }
            total = all.size();
        } else if (channel.has("channels")) {
            List<JSONObject> all = channels(channel.getJSONArray("channels"));
            // A tile layout (the category tiles) comes whole, whatever rows the client names.
            for (JSONObject c : channel.optBoolean("unpaged") ? all : Catalogue.page(all, r.params, 20)) {
                sub.put(summary(c, r.base));
            }
            total = all.size();
        } else if (channel.has("groups")) {
            List<JSONObject> all = Catalogue.objects(channel.getJSONArray("groups"));
            for (JSONObject group : Catalogue.page(all, r.params, 20)) {
                JSONArray list = new JSONArray();
                for (JSONObject c : channels(group.getJSONArray("channels"))) {
                    list.put(summary(c, r.base));
                }
                sub.put(new JSONObject().put("channel_time", group.getString("time"))
                        .put("channel_content_size", list.length()).put("channel_content_list", list));
            }
            total = all.size();
        } else if (pageType == 20) {
            List<JSONObject> all = catalogue.gamesOf(channel, null);
            JSONArray list = new JSONArray();
            for (JSONObject g : Catalogue.page(all, r.params, 20)) {
                list.put(new JSONObject().put("url_type", "9").put("game_description", g.getString("word"))
                        .put("game_detail", catalogue.listItem(g, r.base)));
            }
            total = all.size();
            sub.put(summary(channel, r.base).put("game_list", list));
        } else {
            return ok(gameList(r, catalogue.gamesOf(channel, r.params.get("order_id")), channel));
        }
        return ok(new JSONObject().put("channel_page_type", pageType)
                .put("main", new JSONObject().put("total", total).put("content", content.put("sub_channel", sub))));
    }

    /**
     * A channel as topic, category and featured lists read it (TopicBean, GameListItemBean, FeaturedBean);
     * its sub-channel is itself unless it names another ("sub"), as a featured topic names its collection.
     */
    private JSONObject summary(JSONObject c, String base) throws JSONException {
        int id = c.getInt("id");
        return new JSONObject()
                .put("channel_id", id)
                .put("channel_name", c.getString("name"))
                .put("channel_icon", base + "/static/images/channel.png")
                .put("channel_game_count", catalogue.gamesOf(c, null).size())
                .put("channel_page_type", c.getInt("page_type"))
                .put("sub_channel_url", Catalogue.channelUrl(base, c.optInt("sub", id)) + "&current_page=0&rows_of_page=20")
                .put("channel_time", c.optString("time"))
                .put("channel_description", c.getString("description"))
                .put("channel_tag_name", c.optString("tag_name", c.getString("name")))
                .put("channel_tag_url", base + "/static/images/channel.png");
    }

    /** The advert blocks of a channel (AdContainer with AdBean items); none for a channel without adverts. */
    private JSONObject adverts(Request r) throws JSONException {
        JSONArray blocks = new JSONArray();
        for (JSONObject block : Catalogue.objects(catalogue.adverts.getJSONObject("channels").optJSONArray(r.get("channel_id")))) {
            JSONArray items = new JSONArray();
            for (JSONObject item : Catalogue.objects(block.getJSONArray("items"))) {
                JSONObject ad = new JSONObject().put("advert_id", item.getString("id"))
                        .put("img_url", r.base + "/static/images/" + item.getString("image"))
                        .put("description", item.getString("description"));
                if (item.has("game")) {
                    int gameId = item.getInt("game");
                    ad.put("url_type", "9").put("link_url", Catalogue.detailUrl(r.base, gameId))
                            .put("game_detail", catalogue.listItem(catalogue.games.get(gameId), r.base));
                } else {
                    JSONObject target = catalogue.channels.get(item.getInt("channel"));
                    ad.put("url_type", "2").put("channel_page_type", target.getInt("page_type"))
                            .put("link_url", Catalogue.channelUrl(r.base, target.getInt("id")) + "&current_page=0&rows_of_page=20");
                }
                items.put(ad);
            }
            blocks.put(new JSONObject().put("adv_layout", block.getString("layout")).put("detail_list", items));
        }
        return ok(blocks);
    }

    private JSONObject detail(Request r) throws JSONException {
        JSONObject g = catalogue.games.get(r.number("game_id", -1));
        if (g == null) {
            return fail(NOT_FOUND);
        }
        return ok(new JSONObject().put("game_detail", catalogue.detail(g, r.base))
                .put("ref_vote_info", community.voteInfo(g.getInt("id"), r.user()))
                .put("ref_comment_count", community.comments(g.getInt("id")).size()));
    }

    /** Packages named in a posted "packages" list, each with the version code written after it if any. */
    private static Map<String, Integer> packages(Request r) {
        Map<String, Integer> packages = new LinkedHashMap<String, Integer>();
        Matcher m = Pattern.compile("([A-Za-z_][\\w]*(?:\\.[A-Za-z_][\\w]*)+)[^\\w.,;|]*(\\d*)").matcher(r.get("packages"));
        while (m.find()) {
            packages.put(m.group(1), m.group(2).isEmpty() ? -1 : Integer.parseInt(m.group(2)));
        }
        return packages;
    }

    /** The posted installed packages that are games of this catalogue (AppSortItem). */
    private JSONObject installedGames(Request r) throws JSONException {
        Map<String, Integer> posted = packages(r);
        JSONArray list = new JSONArray();
        for (JSONObject g : catalogue.games.values()) {
            if (posted.containsKey(g.getString("package"))) {
                list.put(catalogue.listItem(g, r.base));
            }
        }
        return ok(new JSONObject().put("game_list", list));
    }

    /** The posted packages whose version code is older than the catalogue's (GameInfo under new_game_info). */
    private JSONObject updates(Request r) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> posted : packages(r).entrySet()) {
            for (JSONObject g : catalogue.games.values()) {
                if (g.getString("package").equals(posted.getKey()) && posted.getValue() < g.getInt("version_code")) {
                    list.put(new JSONObject().put("new_game_info", newGameInfo(g, r.base)));
                }
            }
        }
        return ok(list);
    }

    private JSONObject newGameInfo(JSONObject g, String base) throws JSONException {
        JSONObject item = catalogue.listItem(g, base);
        return item.put("version_name", g.getString("version")).put("download_url", item.getString("game_download_url"));
    }

    /** Games deployed after last_request_time (ms), as update messages (AdvertBean with game_detail). */
    private JSONObject newVersions(Request r) throws JSONException {
        long since = Long.parseLong("0" + r.get("last_request_time").replaceAll("\\D", ""));
        JSONArray list = new JSONArray();
        for (JSONObject g : catalogue.order(new ArrayList<JSONObject>(catalogue.games.values()), "1101")) {
            if (time(g.getString("deploy"), "yyyy-MM-dd") > since) {
                list.put(new JSONObject().put("advert_id", g.getInt("id")).put("advert_type", 1)
                        .put("title", g.getString("name") + " " + g.getString("version"))
                        .put("description", g.getString("word")).put("link_url", Catalogue.detailUrl(r.base, g.getInt("id")))
                        .put("img_url", r.base + "/static/icons/" + g.getInt("id") + ".png").put("lay_out", 1)
                        .put("game_detail", catalogue.listItem(g, r.base)));
            }
        }
        return ok(new JSONObject().put("advert_detail_list", list));
    }

    static long time(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Open servers (channel 927) or tests (928), a page of servers grouped by their opening time. */
    private JSONObject openServers(Request r) throws JSONException {
        List<JSONObject[]> all = new ArrayList<JSONObject[]>();
        for (JSONObject day : Catalogue.objects(catalogue.servers.optJSONArray(r.get("channel_id")))) {
            for (JSONObject server : Catalogue.objects(day.getJSONArray("servers"))) {
                all.add(new JSONObject[]{day, server});
            }
        }
        JSONArray days = new JSONArray();
        JSONObject last = null;
        for (JSONObject[] entry : Catalogue.page(all, r.params, 20)) {
            if (last == null || !last.getString("online_time").equals(entry[0].getString("time"))) {
                last = new JSONObject().put("online_time", entry[0].getString("time")).put("online_game_list", new JSONArray());
                days.put(last);
            }
            last.getJSONArray("online_game_list").put(catalogue.listItem(catalogue.games.get(entry[1].getInt("game")), r.base)
                    .put("server_name", entry[1].getString("server")).put("online_event", entry[1].getString("event"))
                    .put("begin_time", entry[0].getString("time")));
        }
        return ok(new JSONObject().put("main", new JSONObject().put("total", all.size())
                .put("content", new JSONObject().put("sub_channel", days))));
    }

    /** Push messages newer than the last id the app has seen of their type (AdvertBean), and the hall's loading image. */
    private JSONObject pushMessages(Request r) throws JSONException {
        String[] seen = {null, "advert_game_id", "advert_topic_id", "advert_web_id", "advert_notify_id", "advert_item_id",
                null, null, null, null, "advert_new_topic_id", "advert_choiceness_id", "advert_hidden_id"};
        JSONArray list = new JSONArray();
        for (JSONObject push : Catalogue.objects(catalogue.adverts.getJSONArray("push"))) {
            int type = push.getInt("type");
            if (type < seen.length && seen[type] != null && push.getInt("id") <= r.number(seen[type], 0)) {
                continue;
            }
            JSONObject advert = new JSONObject().put("advert_id", push.getInt("id")).put("advert_type", type)
                    .put("title", push.getString("title")).put("description", push.getString("description"))
                    .put("img_url", r.base + "/static/images/" + push.getString("image")).put("lay_out", 1).put("has_bgcolor", 0);
            if (push.has("game")) {
                advert.put("link_url", Catalogue.detailUrl(r.base, push.getInt("game")))
                        .put("game_detail", catalogue.listItem(catalogue.games.get(push.getInt("game")), r.base));
            } else if (push.has("channel")) {
                advert.put("link_url", Catalogue.channelUrl(r.base, push.getInt("channel")) + "&current_page=0&rows_of_page=20");
            } else {
                advert.put("link_url", r.base + push.getString("link"));
            }
            list.put(advert);
        }
        JSONObject loading = catalogue.adverts.getJSONObject("hall_loading");
        return ok(new JSONObject().put("app_collect_status", catalogue.config.getInt("collect_status"))
                .put("advert_detail_list", list)
                .put("hall_loading", new JSONObject().put("start_time", loading.getString("start"))
                        .put("end_time", loading.getString("end"))
                        .put("img_url", r.base + "/static/images/" + loading.getString("image"))));
    }

    /** The open-ability answer for a package: its game's id as app id and a game of the same class to recommend. */
    private JSONObject openAbility(Request r) throws JSONException {
        for (JSONObject g : catalogue.games.values()) {
            if (g.getString("package").equals(r.get("package_name"))) {
                List<JSONObject> same = catalogue.gamesOf(catalogue.channels.get(g.getInt("category")), "1102");
                same.remove(g);
                return ok(new JSONObject().put("app_id", String.valueOf(g.getInt("id"))).put("package_name", g.getString("package"))
                        .put("msg_title", g.getString("name")).put("msg_content", g.getString("word"))
                        .put("recommend_gid", same.isEmpty() ? 0 : same.get(0).getInt("id")));
            }
        }
        return ok(new JSONObject().put("app_id", "").put("package_name", r.get("package_name")));
    }

    /** School initials of a province (letter.json) or its schools with one initial (info.json). */
    private JSONObject schools(Request r) throws JSONException {
        boolean letters = r.path.endsWith("letter.json");
        StringBuilder initials = new StringBuilder();
        JSONArray list = new JSONArray();
        for (JSONObject school : Catalogue.objects(catalogue.regions.getJSONArray("schools"))) {
            if (!school.getString("province_id").equals(r.get("province_id"))) {
                continue;
            }
            String initial = school.getString("initial");
            if (letters && initials.indexOf(initial) < 0) {
                initials.append(initials.length() == 0 ? "" : ",").append(initial);
            } else if (!letters && initial.equalsIgnoreCase(r.get("school_initial"))) {
                list.put(new JSONObject().put("school_id", school.getString("school_id")).put("school_name", school.getString("school_name")));
            }
        }
        return letters ? ok(new JSONObject().put("short_name", initials.toString())) : ok(list);
    }
}

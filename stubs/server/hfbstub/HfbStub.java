package hfbstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubHttp;

/**
 * Stand-in for the hfb market API host (api.example), not the real server. It answers the market's
 * requests from stubs/server/data/hfb/market.json: the home list with its ads, search and its
 * suggestions, subjects, app details, comments (posted ones are kept), logins, auth codes and
 * download addresses, whose apk files it serves from data/hfb/files. Each request must carry the
 * signature "c": the MD5 of its signed parameters in order and the client key.
 */
public class HfbStub implements HttpHandler {
    public static final String HOST = "api.example";
    private static final String KEY = "feibaohua";
    private static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data/hfb");
    private static final Map<String, String[]> SIGNED = new HashMap<String, String[]>();

    static {
        SIGNED.put("/public/indexAll", new String[] {"uid", "apptype", "id"});
        SIGNED.put("/public/search", new String[] {"kw", "cate", "id", "i"});
        SIGNED.put("/public/searchTearm", new String[] {"k"});
        SIGNED.put("/public/subjectpool", new String[] {"id", "subid", "i"});
        SIGNED.put("/public/subjectinfo", new String[] {"id", "subid"});
        SIGNED.put("/public/softitem", new String[] {"appid", "id", "u"});
        SIGNED.put("/private/getComments", new String[] {"i", "id", "infoid", "type"});
        SIGNED.put("/private/addComment", new String[] {"id", "ts", "uid"});
        SIGNED.put("/private/softdown", new String[] {"uid", "acode", "id", "u"});
        SIGNED.put("/private/logAppDown", new String[] {"acode", "id", "ts", "log_type"});
        SIGNED.put("/private/delPackage", new String[] {"id"});
        SIGNED.put("/account/autoLogin", new String[] {"tel", "id", "ts"});
        SIGNED.put("/account/getAuthCode", new String[] {"id", "uid", "ts"});
    }

    private final JSONObject market;
    private final Map<String, Integer> users = new HashMap<String, Integer>();
    /** What the app reported through logAppDown and delPackage, in order; tests read it while the server adds. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private HfbStub() throws IOException, JSONException {
        market = new JSONObject(new String(Files.readAllBytes(new File(DATA, "market.json").toPath()), "UTF-8"));
    }

    /** host:port of the stand-in, for the client's setting. */
    public String host;

    /** Registers and returns a fresh stand-in (no posted comments yet). */
    public static HfbStub start() throws Exception {
        HfbStub stub = new HfbStub();
        StubHttp.register(HOST, "/", stub);
        stub.host = HOST + ":" + StubHttp.start(0);
        return stub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/hfb/file/")) {
            File file = new File(DATA, "files/" + new File(path).getName());
            if (file.isFile()) {
                StubHttp.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            } else {
                StubHttp.send(exchange, 404, "text/plain", "no file " + path);
            }
            return;
        }
        Map<String, String> p = StubHttp.params(exchange);
        String[] signed = SIGNED.get(path);
        if (signed == null) {
            StubHttp.send(exchange, 404, "text/plain", "no stand-in for " + path);
            return;
        }
        try {
            JSONObject answer = sign(p, signed).equals(p.get("c"))
                    ? answer(path, p, "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    : fail("E10001", "签名错误");
            StubHttp.json(exchange, answer.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> p, String base) throws JSONException {
        if (path.equals("/public/indexAll")) {
            return ok("object", new JSONObject().put("appList", apps(null, 0)).put("flowAdsListDto",
                    new JSONObject().put("adsList", market.getJSONArray("flowAds")))).put("urlVersion", 1);
        } else if (path.equals("/public/search")) {
            return ok("objects", page(apps(p.get("kw"), 0), p));
        } else if (path.equals("/public/searchTearm")) {
            JSONArray keys = new JSONArray();
            JSONArray found = apps(p.get("k"), 0);
            for (int i = 0; i < found.length(); i++) {
                keys.put(new JSONObject().put("key", found.getJSONObject(i).getString("appname")));
            }
            return ok("objects", keys);
        } else if (path.equals("/public/subjectpool")) {
            return ok("objects", page(apps(null, number(p.get("subid"))), p));
        } else if (path.equals("/public/subjectinfo")) {
            JSONObject subject = find(market.getJSONArray("subjects"), "id", number(p.get("subid")));
            return subject == null ? fail("E30001", "专题不存在") : ok("object", new JSONObject(subject.toString())
                    .put("attribute", new JSONObject().put("isOneCDown", subject.getInt("isOneCDown"))));
        } else if (path.equals("/public/softitem")) {
            JSONObject app = find(market.getJSONArray("apps"), "appid", number(p.get("appid")));
            return app == null ? fail("E20001", "应用不存在") : ok("object", new JSONObject(app.toString())
                    .put("commentCount", comments(p.get("appid")).length()));
        } else if (path.equals("/private/getComments")) {
            JSONArray all = comments(p.get("infoid"));
            JSONArray newestFirst = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                newestFirst.put(all.get(i));
            }
            return ok("objects", page(newestFirst, p));
        } else if (path.equals("/private/addComment")) {
            return addComment(p);
        } else if (path.equals("/private/softdown")) {
            return find(market.getJSONArray("apps"), "appcode", p.get("acode")) == null ? fail("E20001", "应用不存在")
                    : ok("object", new JSONObject().put("url", base + "/hfb/file/" + p.get("acode") + ".apk"));
        } else if (path.equals("/account/autoLogin")) {
            return login(p.get("tel"));
        } else if (path.equals("/account/getAuthCode")) {
            return ok("object", new JSONObject().put("authCode", md5(p.get("uid") + p.get("ts") + KEY)));
        }
        p.put("path", path);
        reports.add(p);
        return new JSONObject().put("result", 1);
    }

    private JSONObject addComment(Map<String, String> p) throws JSONException {
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return fail("E40001", "评价内容不能为空");
        }
        JSONArray list = comments(p.get("infoid"));
        list.put(new JSONObject().put("id", list.length() + 1).put("uid", p.get("uid"))
                .put("nickname", "用户" + p.get("uid"))
                .put("star", p.get("star")).put("content", p.get("content")).put("mtype", p.get("mtype"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return ok("object", new JSONObject().put("state", 1)).put("msg", "评价成功");
    }

    private JSONObject login(String tel) throws JSONException {
        if (tel == null || !tel.matches("1\\d{10}")) {
            return fail("E10002", "手机号码不正确");
        }
        if (!users.containsKey(tel)) {
            users.put(tel, 10000 + users.size() + 1);
        }
        int userid = users.get(tel);
        return ok("object", new JSONObject().put("userid", userid).put("username", tel).put("tel", tel)
                .put("nickname", "用户" + userid));
    }

    /** The apps whose name or intro holds kw (all when kw is null), of subject (all when 0). */
    private JSONArray apps(String kw, int subject) throws JSONException {
        JSONArray all = market.getJSONArray("apps");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject app = all.getJSONObject(i);
            boolean match = kw == null || (!kw.isEmpty()
                    && (app.getString("appname").contains(kw) || app.getString("intro").contains(kw)));
            if (match && (subject == 0 || find(app.getJSONArray("subjects"), subject))) {
                found.put(app);
            }
        }
        return found;
    }

    /** Page i (from 1) of size s. */
    private static JSONArray page(JSONArray all, Map<String, String> p) throws JSONException {
        int size = Math.max(1, number(p.get("s")));
        int from = (Math.max(1, number(p.get("i"))) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) {
            page.put(all.get(i));
        }
        return page;
    }

    private JSONArray comments(String appid) throws JSONException {
        JSONObject comments = market.getJSONObject("comments");
        if (!comments.has(String.valueOf(appid))) {
            comments.put(String.valueOf(appid), new JSONArray());
        }
        return comments.getJSONArray(String.valueOf(appid));
    }

    private static boolean find(JSONArray list, int value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray list, String key, Object value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(value).equals(list.getJSONObject(i).optString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject ok(String key, Object value) throws JSONException {
        return new JSONObject().put("result", 1).put(key, value);
    }

    private static JSONObject fail(String code, String msg) throws JSONException {
        return new JSONObject().put("result", 0).put("code", code).put("msg", msg);
    }

    private static String sign(Map<String, String> p, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(p.get(name) == null ? "" : p.get(name));
        }
        return md5(sb.append(KEY).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

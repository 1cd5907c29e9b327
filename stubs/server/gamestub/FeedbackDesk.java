package gamestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.StubHttp;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the feedback service of
 * feedback.example under /service/. userFeedback.php keeps a question with the phone's
 * identifiers; a question that names a topic of feedback.json gets the customer service's standard
 * answer on it at once, any other stays unanswered. queryByPhone.php lists the questions of a
 * phone (its IMEI, user id or number), newest first; queryByContentId.php gives one question with
 * its answers; userSatisfactory.php keeps a signed rating (1 to 4) of an answer. Every answer has
 * "result" "1", or "0" when refused.
 */
final class FeedbackDesk implements HttpHandler {

    private final JSONArray answers;
    /** Every question kept, oldest first, each with its answers under reply_list. */
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    private int lastId;

    FeedbackDesk(Catalogue catalogue) throws IOException, JSONException {
        answers = new JSONObject(catalogue.read("feedback.json")).getJSONArray("answers");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = StubHttp.params(exchange);
        JSONObject answer;
        try {
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (answer == null) {
            StubHttp.send(exchange, 404, "text/plain", "no such endpoint: " + path);
        } else {
            StubHttp.json(exchange, answer.toString());
        }
    }

    private JSONObject answer(String page, Map<String, String> p) throws JSONException {
        switch (page) {
            case "userFeedback.php":
                return ask(p);
            case "queryByPhone.php":
                JSONArray list = new JSONArray();
                for (int i = questions.size() - 1; i >= 0; i--) {
                    JSONObject q = questions.get(i);
                    for (String key : new String[]{"client_imei", "client_uid", "client_mdn"}) {
                        if (!get(p, key).isEmpty() && !"null".equals(get(p, key)) && get(p, key).equals(q.getString(key))) {
                            list.put(q);
                            break;
                        }
                    }
                }
                return result(true).put("content_list", list);
            case "queryByContentId.php":
                JSONObject q = question(get(p, "content_id"));
                return q == null ? result(false) : result(true).put("content_info", q);
            case "userSatisfactory.php":
                return rate(p);
            default:
                return null;
        }
    }

    private static String get(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key).trim() : "";
    }

    private static JSONObject result(boolean done) throws JSONException {
        return new JSONObject().put("result", done ? "1" : "0");
    }

    private JSONObject question(String contentId) throws JSONException {
        for (JSONObject q : questions) {
            if (q.getString("content_id").equals(contentId)) {
                return q;
            }
        }
        return null;
    }

    /** Keeps a question; an empty one is refused. */
    private JSONObject ask(Map<String, String> p) throws JSONException {
        if (get(p, "content").isEmpty()) {
            return result(false);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JSONObject q = new JSONObject().put("content_id", String.valueOf(++lastId)).put("content", get(p, "content"))
                .put("create_time", now).put("reply_list", new JSONArray());
        for (String key : new String[]{"contact", "client_imei", "client_uid", "client_mdn", "app_version"}) {
            q.put(key, get(p, key));
        }
        questions.add(q);
        int replyId = 0;
        for (JSONObject topic : Catalogue.objects(answers)) {
            JSONArray keywords = topic.getJSONArray("keywords");
            for (int i = 0; i < keywords.length() && replyId == 0; i++) {
                if (get(p, "content").contains(keywords.getString(i))) {
                    replyId = ++lastId;
                    q.getJSONArray("reply_list").put(new JSONObject().put("reply_id", String.valueOf(replyId))
                            .put("reply_content", topic.getString("reply")).put("reply_time", now)
                            .put("user_reply_satisfactory", ""));
                }
            }
        }
        return result(true).put("content_id", Integer.parseInt(q.getString("content_id"))).put("reply_id", replyId);
    }

    /**
     * An answer's rating, kept when it is 1 to 4, the answer exists and the time carries the MD5 of
     * its first ten digits as the app signs it.
     */
    private JSONObject rate(Map<String, String> p) throws JSONException {
        String time = get(p, "time");
        String level = get(p, "user_reply_satisfactory");
        boolean signed;
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(time.substring(0, Math.min(10, time.length())).getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b));
            }
            signed = time.length() > 10 && time.substring(10).equals(md5.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (signed && level.matches("[1-4]")) {
            for (JSONObject q : questions) {
                for (JSONObject reply : Catalogue.objects(q.getJSONArray("reply_list"))) {
                    if (reply.getString("reply_id").equals(get(p, "reply_content_id"))) {
                        reply.put("user_reply_satisfactory", level);
                        return result(true);
                    }
                }
            }
        }
        return result(false);
    }
}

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

    /** The customer service's standard answers, each with the words of its topic. */
    private final JSONArray topics;
    /** Every question kept, oldest first, each with its answers under "answers". */
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    private int lastId;

    FeedbackDesk(Catalogue catalogue) throws IOException, JSONException {
        topics = new JSONObject(catalogue.read("feedback.json")).getJSONArray("answers");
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
                            list.put(summary(q));
                            break;
                        }
                    }
                }
                return result(true).put("content_list", list);
            case "queryByContentId.php":
                for (JSONObject q : questions) {
                    if (q.getString("content_id").equals(get(p, "content_id"))) {
                        return result(true).put("reply_list", thread(q));
                    }
                }
                return result(false);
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

    /** A question as the phone's list reads it (ReplyBean); reply_list only once it is answered. */
    private static JSONObject summary(JSONObject q) throws JSONException {
        JSONObject item = new JSONObject().put("id", q.getString("content_id")).put("content_id", q.getString("content_id"))
                .put("content", q.getString("content")).put("mdn", q.getString("client_mdn"));
        return q.getJSONArray("answers").length() == 0 ? item : item.put("reply_list", thread(q));
    }

    /** The question and its answers as the thread reads them (ReplyItem): the question on the first row only. */
    private static JSONArray thread(JSONObject q) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject answer : Catalogue.objects(q.getJSONArray("answers"))) {
            rows.put(new JSONObject(answer.toString()));
        }
        if (rows.length() == 0) {
            rows.put(new JSONObject());
        }
        rows.getJSONObject(0).put("question", q.getString("content")).put("question_time", q.getString("create_time"));
        return rows;
    }

    /** Keeps a question; an empty one is refused. */
    private JSONObject ask(Map<String, String> p) throws JSONException {
        if (get(p, "content").isEmpty()) {
            return result(false);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JSONObject q = new JSONObject().put("content_id", String.valueOf(++lastId)).put("content", get(p, "content"))
                .put("create_time", now).put("answers", new JSONArray());
        for (String key : new String[]{"contact", "client_imei", "client_uid", "client_mdn", "app_version"}) {
            q.put(key, get(p, key));
        }
        questions.add(q);
        int replyId = 0;
        for (JSONObject topic : Catalogue.objects(topics)) {
            JSONArray keywords = topic.getJSONArray("keywords");
            for (int i = 0; i < keywords.length() && replyId == 0; i++) {
                if (get(p, "content").contains(keywords.getString(i))) {
                    replyId = ++lastId;
                    q.getJSONArray("answers").put(new JSONObject().put("reply_id", String.valueOf(replyId))
                            .put("reply", topic.getString("reply")).put("reply_time", now));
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
                for (JSONObject answer : Catalogue.objects(q.getJSONArray("answers"))) {
                    if (answer.getString("reply_id").equals(get(p, "reply_content_id"))) {
                        answer.put("satisfaction", level);
                        return result(true);
                    }
                }
            }
        }
        return result(false);
    }
}

package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): game comments, replies
 * and votes. What the app posts is kept (in memory, seeded from comments.json and the games'
 * votes) and comment/list returns it, newest first. A user votes on a game once; the vote state
 * is 1 while the user may still vote and 0 once they have.
 */
final class Community extends JsonHandler {

    private final CoinDesk coins;
    private final Map<Integer, List<JSONObject>> comments = new HashMap<Integer, List<JSONObject>>();
    private final Map<Integer, Map<String, Integer>> votes = new HashMap<Integer, Map<String, Integer>>();
    private int lastId;

    Community(Catalogue catalogue, CoinDesk coins) throws JSONException {
        super(catalogue);
        this.coins = coins;
        for (JSONObject seed : Catalogue.objects(catalogue.comments)) {
            keep(seed.getInt("game"), seed.getString("user"), seed.getString("content"), seed.getString("time"),
                    seed.getString("province"), seed.getString("model"));
        }
    }

    @Override
    JSONObject answer(Request r) throws JSONException {
        int gameId = r.number("game_id", -1);
        if (!catalogue.games.containsKey(gameId)) {
            return fail(NOT_FOUND);
        }
        switch (r.path) {
            case API + "comment/list.json":
                JSONArray list = new JSONArray();
                for (JSONObject comment : Catalogue.page(comments(gameId), r.params, 20)) {
                    list.put(comment);
                }
                return ok(new JSONObject().put("total", comments(gameId).size()).put("content",
                        new JSONObject().put("vote_info", voteInfo(gameId, r.user())).put("comment_list", list)));
            case API + "comment/send.json":
            case API + "comment/reply.json":
                return publish(r, gameId);
            case API + "vote.json":
                int type = r.number("vote_type", 0);
                if (r.user().isEmpty()) {
                    return fail(NOT_LOGGED_IN);
                }
                if ((type == 1 || type == 2) && !votesOf(gameId).containsKey(r.user())) {
                    votesOf(gameId).put(r.user(), type);
                }
                return ok(new JSONObject().put("vote_info", voteInfo(gameId, r.user())));
            default:
                return null;
        }
    }

    /** Keeps a comment or a reply; a text holding one of the sensitive words is refused with that word. */
    private JSONObject publish(Request r, int gameId) throws JSONException {
        String user = r.user();
        String content = r.get("content");
        if (user.isEmpty()) {
            return fail(NOT_LOGGED_IN);
        }
        JSONArray words = catalogue.config.getJSONArray("sensitive_words");
        for (int i = 0; i < words.length(); i++) {
            if (content.contains(words.getString(i))) {
                return ok(new JSONObject().put("comment_sensitive_word", words.getString(i)));
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        if (r.path.endsWith("reply.json")) {
            JSONObject parent = null;
            for (JSONObject comment : comments(gameId)) {
                if (String.valueOf(comment.getInt("comment_id")).equals(r.get("comment_parent_id"))) {
                    parent = comment;
                }
            }
            if (parent == null) {
                return fail(NOT_FOUND);
            }
            int repliedId = r.number("be_replied_user_id", -1);
            String repliedName = nameOf(parent, repliedId);
            if (repliedName == null) {
                repliedId = parent.getInt("comment_user_id");
                repliedName = parent.getString("comment_name");
            }
            parent.getJSONArray("comment_reply_infos").put(new JSONObject()
                    .put("comment_content", content)
                    .put("reply_user_name", userName(user))
                    .put("reply_user_id", userId(user))
                    .put("be_replied_user_name", repliedName)
                    .put("be_replied_user_id", repliedId));
        } else {
            keep(gameId, user, content, now, "", r.get("model"));
        }
        coins.record(user, "comment", now + content);
        return ok(new JSONObject().put("comment_sensitive_word", ""));
    }

    /** The name of the user with this id who wrote the comment or one of its replies; null if none did. */
    private static String nameOf(JSONObject comment, int userId) throws JSONException {
        if (comment.getInt("comment_user_id") == userId) {
            return comment.getString("comment_name");
        }
        JSONArray replies = comment.getJSONArray("comment_reply_infos");
        for (int i = 0; i < replies.length(); i++) {
            if (replies.getJSONObject(i).getInt("reply_user_id") == userId) {
                return replies.getJSONObject(i).getString("reply_user_name");
            }
        }
        return null;
    }

    private void keep(int gameId, String user, String content, String time, String province, String model) throws JSONException {
        comments(gameId).add(0, new JSONObject()
                .put("comment_id", ++lastId)
                .put("comment_content", content)
                .put("comment_name", userName(user))
                .put("comment_time", time)
                .put("comment_user_id", userId(user))
                .put("comment_user_icon", "")
                .put("comment_user_province", province)
                .put("comment_user_model", model)
                .put("comment_user_sex", 0)
                .put("comment_reply_infos", new JSONArray()));
    }

    List<JSONObject> comments(int gameId) {
        if (!comments.containsKey(gameId)) {
            comments.put(gameId, new ArrayList<JSONObject>());
        }
        return comments.get(gameId);
    }

    private Map<String, Integer> votesOf(int gameId) {
        if (!votes.containsKey(gameId)) {
            votes.put(gameId, new LinkedHashMap<String, Integer>());
        }
        return votes.get(gameId);
    }

    /** The game's up and down votes (its listed ones and those kept here) and this user's state: 1 may vote, 0 has voted. */
    JSONObject voteInfo(int gameId, String user) throws JSONException {
        JSONArray listed = catalogue.games.get(gameId).getJSONArray("votes");
        int up = listed.getInt(0);
        int down = listed.getInt(1);
        for (int vote : votesOf(gameId).values()) {
            up += vote == 1 ? 1 : 0;
            down += vote == 2 ? 1 : 0;
        }
        Integer own = votesOf(gameId).get(user);
        return new JSONObject().put("vote_up_count", up).put("vote_dn_count", down).put("vote_state", own == null ? 1 : 0);
    }
}

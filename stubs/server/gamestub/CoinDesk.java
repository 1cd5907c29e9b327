package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the coin tasks of
 * tasks.json and each user's balance. A task advances with each distinct event of its type that
 * this server sees for the user (a browsed page posted to do_task, a comment, a gift claim); a done
 * task's coins are claimed once through gain_coin.
 */
final class CoinDesk extends JsonHandler {

    static final int NO_TASK = -245;
    static final int NOT_DONE = -247;
    static final int CLAIMED = -248;

    private final Map<String, Map<Integer, Set<String>>> events = new HashMap<String, Map<Integer, Set<String>>>();
    private final Map<String, Set<Integer>> claimed = new HashMap<String, Set<Integer>>();
    private final Map<String, Integer> balance = new HashMap<String, Integer>();

    CoinDesk(Catalogue catalogue) {
        super(catalogue);
    }

    @Override
    JSONObject answer(Request r) throws JSONException {
        String user = r.user();
        if (user.isEmpty()) {
            return fail(NOT_LOGGED_IN);
        }
        List<JSONObject> tasks = Catalogue.objects(catalogue.tasks);
        switch (r.path) {
            case API + "coin/my_coin.json":
                int total = 0;
                int unclaimed = 0;
                int undone = 0;
                for (JSONObject task : tasks) {
                    int status = status(user, task);
                    total += status == 3 ? 0 : task.getInt("reward");
                    unclaimed += status == 1 ? 1 : 0;
                    undone = status == 0 ? 1 : undone;
                }
                Integer coins = balance.get(user);
                return ok(new JSONObject().put("content", new JSONObject().put("user_coin", coins == null ? 0 : coins)
                        .put("today_total_coin", total).put("today_completed_unreward", unclaimed).put("is_task_undo", undone)));
            case API + "coin/my_task.json":
                JSONArray list = new JSONArray();
                for (JSONObject task : Catalogue.page(tasks, r.params, 100)) {
                    list.put(new JSONObject().put("task_id", task.getInt("id")).put("task_name", task.getString("name"))
                            .put("task_desc", task.getString("desc")).put("task_status", status(user, task))
                            .put("reward_value", task.getInt("reward")).put("require_time", task.getInt("require"))
                            .put("current_time", Math.min(done(user, task), task.getInt("require")))
                            .put("task_end_time", task.getString("end")));
                }
                return ok(new JSONObject().put("main", new JSONObject().put("total", tasks.size()).put("content", list)));
            case API + "coin/do_task.json":
                record(user, r.get("event_type"), r.get("event_value"));
                return ok(new JSONObject());
            case API + "coin/gain_coin.json":
                for (JSONObject task : tasks) {
                    if (task.getInt("id") == r.number("task_id", -1)) {
                        return gain(user, task);
                    }
                }
                return fail(NO_TASK);
            default:
                return null;
        }
    }

    private JSONObject gain(String user, JSONObject task) throws JSONException {
        int status = status(user, task);
        if (status == 2) {
            return fail(CLAIMED);
        }
        if (status != 1) {
            return fail(NOT_DONE);
        }
        claimedBy(user).add(task.getInt("id"));
        Integer coins = balance.get(user);
        balance.put(user, (coins == null ? 0 : coins) + task.getInt("reward"));
        return ok(new JSONObject());
    }

    /** Counts a distinct event of this type for the user's tasks. */
    void record(String user, String type, String value) throws JSONException {
        if (!events.containsKey(user)) {
            events.put(user, new HashMap<Integer, Set<String>>());
        }
        for (JSONObject task : Catalogue.objects(catalogue.tasks)) {
            if (task.getString("event").equals(type)) {
                Map<Integer, Set<String>> own = events.get(user);
                if (!own.containsKey(task.getInt("id"))) {
                    own.put(task.getInt("id"), new HashSet<String>());
                }
                own.get(task.getInt("id")).add(value);
            }
        }
    }

    private int done(String user, JSONObject task) throws JSONException {
        Map<Integer, Set<String>> own = events.get(user);
        return own == null || !own.containsKey(task.getInt("id")) ? 0 : own.get(task.getInt("id")).size();
    }

    private Set<Integer> claimedBy(String user) {
        if (!claimed.containsKey(user)) {
            claimed.put(user, new HashSet<Integer>());
        }
        return claimed.get(user);
    }

    /** 0 not done, 1 done and not claimed, 2 claimed, 3 past its end date. */
    private int status(String user, JSONObject task) throws JSONException {
        if (claimedBy(user).contains(task.getInt("id"))) {
            return 2;
        }
        if (task.getString("end").compareTo(today()) < 0) {
            return 3;
        }
        return done(user, task) >= task.getInt("require") ? 1 : 0;
    }
}

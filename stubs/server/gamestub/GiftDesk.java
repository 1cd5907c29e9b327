package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the gifts of gifts.json.
 * Claiming (type 0) hands the user the next unused code of the gift, once; picking (type 1) hands
 * out one of the codes already claimed, in turn. my_gift lists what this user got of each kind.
 * Claims and picks are kept per account (the account the request's access token belongs to), so
 * they outlive a login.
 */
final class GiftDesk extends JsonHandler {

    /** The codes GiftHelper tells apart: claim needs login, expired, none left, already got; pick needs login, expired. */
    static final int CLAIM_LOGIN = -11;
    static final int CLAIM_EXPIRED = -13;
    static final int NONE_LEFT = -14;
    static final int ALREADY_GOT = -15;
    static final int PICK_EXPIRED = -16;
    static final int PICK_LOGIN = -17;

    private final CoinDesk coins;
    /** Per gift, who claimed which code, in the order handed out. */
    private final Map<Integer, Map<String, String>> claims = new HashMap<Integer, Map<String, String>>();
    /** Per user, the gift id and code of each pick. */
    private final Map<String, List<String[]>> picks = new HashMap<String, List<String[]>>();
    private int pickCount;

    GiftDesk(Catalogue catalogue, CoinDesk coins) {
        super(catalogue);
        this.coins = coins;
    }

    @Override
    JSONObject answer(Request r) throws JSONException {
        JSONObject gift = giftById(r.number("gift_id", -1));
        String user = r.user();
        List<Object[]> entries = new ArrayList<Object[]>();
        switch (r.path) {
            case API + "gift/list_gift.json":
                for (JSONObject g : Catalogue.objects(catalogue.gifts)) {
                    if (r.get("game_id").isEmpty() || g.getInt("game") == r.number("game_id", -1)) {
                        entries.add(new Object[]{g, claimsOf(g).get(user)});
                    }
                }
                return giftList(r, entries);
            case API + "gift/my_gift.json":
                if (user.isEmpty()) {
                    return fail(NOT_LOGGED_IN);
                }
                if (r.number("type", 0) == 1) {
                    for (String[] pick : picks.containsKey(user) ? picks.get(user) : new ArrayList<String[]>()) {
                        entries.add(new Object[]{giftById(Integer.parseInt(pick[0])), pick[1]});
                    }
                } else {
                    for (JSONObject g : Catalogue.objects(catalogue.gifts)) {
                        if (claimsOf(g).containsKey(user)) {
                            entries.add(new Object[]{g, claimsOf(g).get(user)});
                        }
                    }
                }
                return giftList(r, entries);
            case API + "gift/gift_detail.json":
                if (gift == null) {
                    return fail(NOT_FOUND);
                }
                return ok(new JSONObject().put("gift_detail", gift(gift, r.base, claimsOf(gift).get(user))
                        .put("game_base_info", catalogue.detail(catalogue.games.get(gift.getInt("game")), r.base))));
            case API + "gift/get_gift.json":
                return gift == null ? fail(NOT_FOUND) : ok(new JSONObject().put("result_info", hand(gift, r.number("type", 0), user)));
            default:
                return null;
        }
    }

    private JSONObject giftById(int id) throws JSONException {
        for (JSONObject g : Catalogue.objects(catalogue.gifts)) {
            if (g.getInt("id") == id) {
                return g;
            }
        }
        return null;
    }

    /** A page of gifts, each with the code shown for it. */
    private JSONObject giftList(Request r, List<Object[]> all) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] entry : Catalogue.page(all, r.params, 18)) {
            list.put(gift((JSONObject) entry[0], r.base, (String) entry[1]));
        }
        return ok(new JSONObject().put("main", new JSONObject().put("total", all.size())
                .put("content", new JSONObject().put("gift_list", list))));
    }

    /** Claims (type 0) or picks (type 1) a code of the gift for the user; result_info as GiftResultBean2 reads it. */
    private JSONObject hand(JSONObject gift, int type, String user) throws JSONException {
        Map<String, String> claimed = claimsOf(gift);
        JSONArray codes = gift.getJSONArray("codes");
        boolean expired = expired(gift);
        int result;
        String code = "";
        if (type == 1) {
            result = user.isEmpty() ? PICK_LOGIN : expired ? PICK_EXPIRED : claimed.isEmpty() ? NONE_LEFT : 0;
            if (result == 0) {
                code = new ArrayList<String>(claimed.values()).get(pickCount++ % claimed.size());
                if (!picks.containsKey(user)) {
                    picks.put(user, new ArrayList<String[]>());
                }
                picks.get(user).add(new String[]{String.valueOf(gift.getInt("id")), code});
            }
        } else {
            result = user.isEmpty() ? CLAIM_LOGIN : expired ? CLAIM_EXPIRED : claimed.containsKey(user) ? ALREADY_GOT
                    : claimed.size() >= codes.length() ? NONE_LEFT : 0;
            if (result == 0) {
                code = codes.getString(claimed.size());
                claimed.put(user, code);
                coins.record(user, "gift", String.valueOf(gift.getInt("id")));
            }
        }
        return new JSONObject().put("type", type).put("code", result).put("activation_code", code)
                .put("tips", result == 0 ? gift.getString("introduction") : "");
    }

    /** A gift as GiftBean reads it, with the user's code when given. */
    private JSONObject gift(JSONObject gift, String base, String code) throws JSONException {
        int total = gift.getJSONArray("codes").length();
        int left = total - claimsOf(gift).size();
        return new JSONObject()
                .put("gift_id", gift.getInt("id"))
                .put("type", left > 0 ? 0 : 1)
                .put("gift_icon", base + "/static/icons/" + gift.getInt("game") + ".png")
                .put("gift_name", gift.getString("name"))
                .put("gift_percent", total == 0 ? 0 : (double) left / total)
                .put("gift_desc", gift.getString("desc"))
                .put("gift_obtain_period", gift.getString("obtain"))
                .put("gift_exchange_period", gift.getString("exchange"))
                .put("gift_activation_code", code == null ? "" : code)
                .put("is_expired", expired(gift) ? 1 : 0)
                .put("gift_introduction", gift.getString("introduction"))
                .put("gift_pick_count", total - left);
    }

    private static boolean expired(JSONObject gift) throws JSONException {
        return gift.getString("end").compareTo(today()) < 0;
    }

    private Map<String, String> claimsOf(JSONObject gift) throws JSONException {
        if (!claims.containsKey(gift.getInt("id"))) {
            claims.put(gift.getInt("id"), new LinkedHashMap<String, String>());
        }
        return claims.get(gift.getInt("id"));
    }
}

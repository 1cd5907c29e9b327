package gamestub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the game centre's servers (not the real ones): the carrier-billed game
 * packages of packages.json. A package's detail lists its games and names its order and
 * unsubscribe addresses; a request to one of them orders or cancels the package for the
 * subscriber on that connection (the IMSI that last asked an order state from there, as a carrier
 * knows a phone by its connection), and queryByImsi answers that IMSI's order state.
 */
final class PackageDesk extends JsonHandler {

    static final String CHARGE = "/api/v1/charge/package/";
    /** orderStatus as the app reads it: 0 ordered; 1 orderable (with an operator other than 2). */
    static final int ORDERED = 0;
    static final int NOT_ORDERED = 1;

    /** Per IMSI, the packages it has ordered. */
    private final Map<String, Set<Integer>> orders = new HashMap<String, Set<Integer>>();
    /** Per client address, the IMSI that last asked an order state from there. */
    private final Map<String, String> subscriberAt = new HashMap<String, String>();

    PackageDesk(Catalogue catalogue) {
        super(catalogue);
    }

    @Override
    JSONObject answer(Request r) throws JSONException {
        JSONObject pkg = catalogue.packages.get(r.number(r.path.startsWith(API) ? "game_package_id" : "package_id", -1));
        if (pkg == null) {
            return fail(NOT_FOUND);
        }
        switch (r.path) {
            case API + "game_package/detail.json":
                return detail(pkg, r);
            case CHARGE + "queryByImsi":
                subscriberAt.put(r.client, r.get("imsi"));
                return status(r.get("imsi"), pkg);
            case CHARGE + "order":
            case CHARGE + "unsubscribe":
                String imsi = subscriberAt.containsKey(r.client) ? subscriberAt.get(r.client) : r.client;
                if (!orders.containsKey(imsi)) {
                    orders.put(imsi, new HashSet<Integer>());
                }
                if (r.path.endsWith("order")) {
                    if (GameCentreStub.chargesAccepted()) {
                        orders.get(imsi).add(pkg.getInt("id"));
                    }
                } else {
                    orders.get(imsi).remove(pkg.getInt("id"));
                }
                return status(imsi, pkg);
            default:
                return null;
        }
    }

    private JSONObject status(String imsi, JSONObject pkg) throws JSONException {
        boolean ordered = orders.containsKey(imsi) && orders.get(imsi).contains(pkg.getInt("id"));
        return ok(new JSONObject().put("orderStatus", ordered ? ORDERED : NOT_ORDERED).put("operator", pkg.getInt("operator")));
    }

    /** A package as the package list reads it (GamePackageBean type 1). */
    static JSONObject summary(JSONObject pkg, String base) throws JSONException {
        int id = pkg.getInt("id");
        return new JSONObject()
                .put("game_package_id", id)
                .put("product_id", pkg.getString("product_id"))
                .put("package_detail_url", base + API + "game_package/detail.json?game_package_id=" + id)
                .put("game_package_name", pkg.getString("name"))
                .put("price", pkg.getString("price"))
                .put("description", pkg.getString("description"));
    }

    /** A package with its games and its order and unsubscribe addresses (GamePackageBean type 2). */
    private JSONObject detail(JSONObject pkg, Request r) throws JSONException {
        int id = pkg.getInt("id");
        JSONArray games = new JSONArray();
        for (JSONObject g : catalogue.gamesOf(pkg, null)) {
            games.put(catalogue.listItem(g, r.base));
        }
        JSONObject detail = summary(pkg, r.base)
                .put("dinggou_url", r.base + CHARGE + "order?package_id=" + id)
                .put("tuiding_url", r.base + CHARGE + "unsubscribe?package_id=" + id);
        return ok(new JSONObject().put("main", new JSONObject().put("total", games.length())
                .put("content", new JSONObject().put("game_list", games).put("game_package_detail", detail))));
    }
}

package gamestub;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

import stubs.StubHttp;

/**
 * Stand-in for the game centre's own servers (not the real ones), on 127.0.0.1 through
 * stubs.StubHttp: the API gateway gateway.gameportal.example (the base URL that the app's debug
 * setting, PreferenceUtil's debug URL, can point at another port), www.gameportal.example (pages,
 * strategies), events.gameportal.example (coin pages), forum.gameportal.example, the carrier
 * hub's open-ability endpoint on api.carrierhub.example, the feedback service on
 * feedback.example, and the share picture and client icon on cdn.example and
 * static.example. Every answer is computed from the request and the catalogue in
 * stubs/server/data/games (or the folder the system property gamestub.data names); what the app
 * posts (comments, votes, gift claims, coin tasks, package orders, logs, questions, ratings) is
 * kept in memory for the life of the JVM.
 */
public final class GameCentreStub {

    public static final String GATEWAY = "gateway.gameportal.example";

    private GameCentreStub() {
    }

    /** Serves on port 80 (where the hosts file sends the app's literal host names); returns the gateway's base URL. */
    public static String start() throws IOException {
        return start(80);
    }

    /**
     * Serves on port 80 and on this port too (0 takes a free one) and returns the gateway's base
     * URL on it, for the app's debug URL setting. Calling it again keeps what was kept.
     */
    public static String start(int port) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("gamestub.started") == null) {
                register(new File(System.getProperty("gamestub.data", "stubs/server/data/games")));
                System.getProperties().put("gamestub.started", Boolean.TRUE);
            }
        }
        StubHttp.start(80);
        int actual = StubHttp.start(port);
        return "http://" + GATEWAY + (actual == 80 ? "" : ":" + actual);
    }

    /**
     * A billing stand-in answers unpaid: a package order goes through only while a test's own call
     * has accepted charges. Kept in the system properties, as the handlers are.
     */
    public static void acceptCharges(boolean accept) {
        System.setProperty("gamestub.charges", String.valueOf(accept));
    }

    static boolean chargesAccepted() {
        return Boolean.getBoolean("gamestub.charges");
    }

    private static void register(File data) throws IOException {
        Catalogue catalogue;
        CoinDesk coins;
        Community community;
        FeedbackDesk feedback;
        try {
            catalogue = new Catalogue(data);
            coins = new CoinDesk(catalogue);
            community = new Community(catalogue, coins);
            feedback = new FeedbackDesk(catalogue);
        } catch (JSONException e) {
            throw new IOException("bad catalogue in " + data, e);
        }
        String api = Catalogue.API;
        WebPages pages = new WebPages(catalogue);
        StubHttp.register(GATEWAY, "/", new GatewayHandler(catalogue, community));
        StubHttp.register(GATEWAY, api + "comment/", community);
        StubHttp.register(GATEWAY, api + "vote.json", community);
        StubHttp.register(GATEWAY, api + "coin/", coins);
        StubHttp.register(GATEWAY, api + "gift/", new GiftDesk(catalogue, coins));
        PackageDesk packages = new PackageDesk(catalogue);
        StubHttp.register(GATEWAY, api + "game_package/", packages);
        StubHttp.register(GATEWAY, PackageDesk.CHARGE, packages);
        StubHttp.register(GATEWAY, "/static/", pages);
        StubHttp.register(GATEWAY, "/download/", pages);
        for (String host : new String[]{"www.gameportal.example", "events.gameportal.example", "forum.gameportal.example"}) {
            StubHttp.register(host, "/", pages);
        }
        StubHttp.register("api.carrierhub.example", "/egame/api/v1/open/other_empInfo.json", pages);
        StubHttp.register("feedback.example", "/service/", feedback);
        StubHttp.register("static.example", "/files/", pages);
        StubHttp.register("cdn.example", "/files/", pages);
    }
}

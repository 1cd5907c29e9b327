package sdkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubHttp;

/**
 * Stand-in for the account server of open.play.cn (not the real server): a plain sign-in service
 * that keeps the accounts of stubs/server/data/sdk/accounts.json, the ones registered and the
 * passwords reset through it, the verification codes it sends (one per phone and type, read by
 * {@link #codeFor} as a phone would read the SMS) and the tokens it issues. It answers the SDK's
 * and the app's paths as their callers parse them (-219 unknown account, -211 wrong password):
 * /oauth/access_token (user name and password, or a device by the IMSI its account holds),
 * /api/v1/user/info.json, update_info.json (keeps the profile it gets), check_account.json,
 * valid/phone/format.json, valid/get_code.json, valid/verify_code.json,
 * info/find_password_by_phone.json, register.json (phone and code, or a SIM by its IMSI),
 * reverse/imsi/phone.json (the phone number of the account that holds the IMSI) and
 * /api/v1/sns/user/image/upload.json (a multipart form with the access token and the picture as
 * "img"; keeps the picture for the token's account, read by {@link #avatarOf}).
 */
public final class AccountServer implements HttpHandler {

    public static final String HOST = "open.play.cn";

    private static final AccountServer INSTANCE = new AccountServer();

    /** The profile fields update_info.json keeps and info.json gives back. */
    private static final String[] PROFILE = {"nickname", "sex", "birthday", "province", "city", "school", "company"};

    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
    private final Random random = new Random();

    private AccountServer() {
        try {
            JSONArray list = new JSONArray(new String(
                    Files.readAllBytes(Paths.get("stubs/server/data/sdk/accounts.json")), "UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject account = list.getJSONObject(i);
                accounts.put(account.getString("phone"), account.put("user_name", account.getString("phone")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Routes open.play.cn (any port) to this stand-in; StubHttp.start serves it. */
    public static AccountServer register() {
        StubHttp.register(HOST, "/oauth/", INSTANCE);
        StubHttp.register(HOST, "/api/v1/user/", INSTANCE);
        StubHttp.register(HOST, "/api/v1/sns/user/image/", INSTANCE);
        return INSTANCE;
    }

    /** The account kept for a user name (with the parameters it was registered with), or null. */
    public JSONObject account(String userName) {
        return accounts.get(userName);
    }

    /** The user name (a phone, or a SIM's IMSI) whose account the token was issued to, or null. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The last verification code sent to the phone for the type (102 register, 103 password). */
    public String codeFor(String phone, int type) {
        return codes.get(phone + "/" + type);
    }

    /** The picture last uploaded for the user name's account, or null. */
    public byte[] avatarOf(String userName) {
        return avatars.get(userName);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try {
            if (path.equals("/api/v1/sns/user/image/upload.json") && type != null && type.startsWith("multipart/form-data")) {
                StubHttp.json(exchange, upload(parts(StubHttp.body(exchange), type)).toString());
                return;
            }
            StubHttp.json(exchange, answer(path, StubHttp.params(exchange)).toString());
        } catch (JSONException e) {
            StubHttp.send(exchange, 500, "text/plain", e.toString());
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/oauth/access_token")) {
            String userName = value(p, "username");
            JSONObject account = userName.isEmpty() ? accountOfImsi(value(p, "imsi")) : accounts.get(userName);
            if (!"password".equals(p.get("grant_type")) || account == null) {
                return result(-219, "账号不存在");
            }
            if (!userName.isEmpty() && !account.getString("password").equals(p.get("password"))) {
                return result(-211, "密码错误");
            }
            return result(0, "ok").put("ext", issueToken(account));
        }
        if (path.equals("/api/v1/user/info.json") || path.equals("/api/v1/user/update_info.json")) {
            String userName = tokens.get(value(p, "access_token"));
            if (userName == null) {
                return result(-260, "invalid access token");
            }
            JSONObject account = accounts.get(userName);
            if (path.endsWith("/update_info.json")) {
                if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) {
                    return result(-5, "nickname is empty");
                }
                for (String key : PROFILE) {
                    if (p.containsKey(key)) {
                        account.put(key, p.get(key));
                    }
                }
                return result(0, "ok");
            }
            JSONObject user = new JSONObject().put("id", account.getInt("id")).put("status", account.getInt("status"))
                    .put("phone", account.optString("phone")).put("head_url", "");
            for (String key : PROFILE) {
                user.putOpt(key, account.opt(key));
            }
            return result(0, "ok").put("ext", new JSONArray().put(user));
        }
        if (path.equals("/api/v1/user/check_account.json")) {
            return result(0, "ok").put("ext",
                    new JSONObject().put("is_exist", accounts.containsKey(value(p, "user_account")) ? 1 : 0));
        }
        String phone = value(p, "phone");
        if (path.equals("/api/v1/user/valid/phone/format.json")) {
            return result(0, "ok").put("ext", new JSONObject().put("is_valid", phone.matches("1\\d{10}") ? 1 : 0));
        }
        if (path.equals("/api/v1/user/valid/get_code.json")) {
            if (phone.isEmpty()) {
                return result(-5, "phone is empty");
            }
            codes.put(phone + "/" + value(p, "type"), String.format("%06d", random.nextInt(1000000)));
            return result(0, "ok");
        }
        if (path.equals("/api/v1/user/valid/verify_code.json")) {
            boolean valid = codeMatches(phone, value(p, "type"), value(p, "check_code"));
            return result(valid ? 0 : -1, valid ? "ok" : "wrong code")
                    .put("ext", new JSONObject().put("main", valid));
        }
        if (path.equals("/api/v1/user/info/find_password_by_phone.json")) {
            JSONObject account = accounts.get(phone);
            if (account == null || !codeMatches(phone, "103", value(p, "check_code"))) {
                return result(-1, "wrong code");
            }
            if (value(p, "password").isEmpty()) {
                return result(-5, "password is empty");
            }
            account.put("password", p.get("password"));
            codes.remove(phone + "/103");
            return result(0, "ok").put("ext", issueToken(account));
        }
        if (path.equals("/api/v1/user/reverse/imsi/phone.json")) {
            JSONObject account = accountOfImsi(value(p, "imsi"));
            return account == null ? result(-219, "unknown imsi")
                    : result(0, "ok").put("ext", new JSONObject().put("phone", account.getString("phone")));
        }
        if (path.equals("/api/v1/user/register.json") && phone.isEmpty() && p.containsKey("imsi")) {
            return registerSim(value(p, "imsi"), value(p, "password"), p);
        }
        if (path.equals("/api/v1/user/register.json")) {
            if (!codeMatches(phone, "102", value(p, "check_code"))) {
                return result(-1, "wrong code");
            }
            if (accounts.containsKey(phone)) {
                return result(-202, "account exists");
            }
            JSONObject account = new JSONObject(p).put("id", 10001 + accounts.size())
                    .put("user_name", phone).put("nickname", phone).put("status", 2);
            accounts.put(phone, account);
            codes.remove(phone + "/102");
            return result(0, "ok").put("ext", issueToken(account));
        }
        return result(-404, "no such api: " + path);
    }

    /** Keeps the picture ("img") for the account of the access token. */
    private JSONObject upload(Map<String, byte[]> parts) throws JSONException, IOException {
        String userName = parts.containsKey("access_token") ? tokens.get(new String(parts.get("access_token"), "UTF-8").trim()) : null;
        if (userName == null) {
            return result(-260, "invalid access token");
        }
        if (!parts.containsKey("img") || parts.get("img").length == 0) {
            return result(-5, "image is empty");
        }
        avatars.put(userName, parts.get("img"));
        return result(0, "ok");
    }

    /** The fields of a multipart/form-data body by name, each with its bytes. */
    private static Map<String, byte[]> parts(byte[] body, String type) throws IOException {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split(Pattern.quote("--" + type.replaceFirst(".*boundary=", "")))) {
            int blank = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (blank >= 0 && name.find() && name.start() < blank) {
                String content = part.substring(blank + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(name.group(1), content.getBytes("ISO-8859-1"));
            }
        }
        return parts;
    }

    /**
     * Quick register of a SIM: the account is named by the IMSI and keeps it, so the device logs in
     * by it too; -202 with the name when the IMSI has one already.
     */
    private JSONObject registerSim(String imsi, String password, Map<String, String> p) throws JSONException {
        if (!imsi.matches("\\d{15}")) {
            return result(-5, "invalid imsi");
        }
        if (password.isEmpty()) {
            return result(-5, "password is empty");
        }
        JSONObject account = accountOfImsi(imsi);
        if (account != null) {
            return result(-202, "account exists").put("ext", new JSONObject().put("user_name", account.getString("user_name")));
        }
        account = new JSONObject(p).put("id", 10001 + accounts.size()).put("user_name", imsi)
                .put("nickname", imsi).put("status", 2);
        accounts.put(imsi, account);
        return result(0, "ok").put("ext", new JSONObject().put("user_name", imsi));
    }

    private JSONObject accountOfImsi(String imsi) {
        for (JSONObject account : accounts.values()) {
            if (!imsi.isEmpty() && imsi.equals(account.optString("imsi"))) {
                return account;
            }
        }
        return null;
    }

    private boolean codeMatches(String phone, String type, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone + "/" + type));
    }

    private JSONObject issueToken(JSONObject account) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.getString("user_name"));
        return new JSONObject().put("uid", String.valueOf(account.getInt("id"))).put("access_token", token)
                .put("expires_in", "7200").put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}

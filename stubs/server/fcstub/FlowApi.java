package fcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

import stubs.StubHttp;

/**
 * Stand-in for the flow API (not the real server): /v1/private/{deviceId}/{module}/{method}.
 * Binding by SMS code (verifyMobile sends a 6-digit code, verifyCode checks it and returns the
 * account), binding by a SIM already bound or whose number the data holds by IMSI, or by number,
 * the number of the account, usage of the account's plan from the data
 * plus what it ordered, products by class, order by SMS code or without one, and the order list.
 * Every request carries tkk, the MD5 of the query before it; secrets come RSA-encrypted with the
 * key that getPublicKey hands out.
 */
final class FlowApi implements HttpHandler {
    private static final long CODE_LIFETIME = 30 * 60 * 1000;

    static final class Account {
        String mobile;
        String casId;
        String token;
        long belong;
        int operators;
        final List<JSONObject> items = new ArrayList<JSONObject>();
        final List<JSONObject> orders = new ArrayList<JSONObject>();
    }

    /** An SMS code sent: {mobile, code, productId or null, time}. */
    private static final class Verify {
        String mobile;
        String code;
        String productId;
        long time;
    }

    private final FcStub stub;
    private final KeyPair keys;
    private final Random random = new Random();
    private final Map<String, Account> byMobile = new HashMap<String, Account>();
    private final Map<String, Account> byImsi = new HashMap<String, Account>();
    private final Map<String, Verify> verifies = new HashMap<String, Verify>();
    private final List<String> devices = new ArrayList<String>();
    private int orderSeq = 0;

    FlowApi(FcStub stub) throws Exception {
        this.stub = stub;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> p = StubHttp.params(exchange);
        String answer;
        if (path.length != 6 || !"private".equals(path[2])) {
            answer = FcStub.answer("10004", "未知的接口", null);
        } else if (!signed(exchange.getRequestURI().getRawQuery())) {
            answer = FcStub.answer("10005", "请求签名错误", null);
        } else {
            try {
                answer = call(path[3], path[4] + "/" + path[5], p);
            } catch (Exception e) {
                answer = FcStub.answer("10004", "请求参数错误", null);
            }
        }
        StubHttp.json(exchange, answer);
    }

    private static boolean signed(String query) {
        int at = query == null ? -1 : query.lastIndexOf("tkk=");
        if (at < 0) {
            return false;
        }
        String before = at == 0 ? "" : query.substring(0, at - 1);
        return FcStub.md5(before).equals(query.substring(at + 4));
    }

    private String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
    }

    private String call(String device, String api, Map<String, String> p) throws Exception {
        if ("device/uploadDeviceInfo".equals(api)) {
            devices.add(device + " " + p.get("imei") + " " + p.get("imsi") + " " + p.get("appVersion"));
            return FcStub.answer("0000", "", null);
        }
        if ("user/getPublicKey".equals(api)) {
            return FcStub.answer("0000", "", new JSONObject().put("publicKey",
                    Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        }
        if ("user/verifyMobile".equals(api)) {
            return verifyMobile(decrypt(p.get("mobile")));
        }
        if ("user/verifyCode".equals(api)) {
            return verifyCode(p);
        }
        if ("user/autoBinding".equals(api)) {
            Account account = byImsi.get(p.get("imsi"));
            String mobile = stub.data.getJSONObject("mobileByImsi").optString(String.valueOf(p.get("imsi")));
            if (account == null && mobile.length() > 0) {
                account = bind(mobile, p.get("imsi"));
            }
            return account == null ? FcStub.answer("90001", "未识别的号码，请用短信验证码绑定", null) : bound(account);
        }
        if ("user/autoBindingByMobile".equals(api)) {
            String mobile = p.get("mobile");
            if (operatorsOf(mobile) < 0) {
                return FcStub.answer("10004", "号码无效", null);
            }
            return bound(bind(mobile, p.get("imsi")));
        }
        Account account = null;
        for (Account a : byMobile.values()) {
            if (a.token.equals(p.get("accessToken")) && a.casId.equals(p.get("casId"))) {
                account = a;
            }
        }
        if (api.startsWith("product/")) {
            return product(api, p);
        }
        if (account == null) {
            return FcStub.answer("10001", "绑定信息已失效，请重新绑定", null);
        }
        if ("user/getMobile".equals(api)) {
            return FcStub.answer("0000", "", new JSONObject().put("mobile", account.mobile));
        }
        if ("user/checkBinding".equals(api)) {
            return FcStub.answer("0000", "", accountData(account));
        }
        if ("flow/queryFlowInfo".equals(api) || "flow/queryFlowDetail".equals(api)) {
            return usage(account);
        }
        if ("order/checkOrderMode".equals(api)) {
            JSONObject product = product(p.get("productId"));
            return FcStub.answer("0000", "", new JSONObject().put("mode", product.getString("mode"))
                    .put("realInventoryCount", product.getInt("inventoryCount"))
                    .put("inventoryNotice", "每次最多订购" + product.getInt("inventoryCount") + "个"));
        }
        if ("order/getOrderSms".equals(api)) {
            JSONObject product = product(p.get("productId"));
            String verifyId = sendCode(account.mobile, p.get("productId"),
                    "您正在订购" + product.getString("displayName") + "，验证码");
            return FcStub.answer("0000", "验证码已发送，请注意查收短信", new JSONObject().put("verifyId", verifyId));
        }
        if ("order/confirmOrder".equals(api)) {
            Verify v = verifies.get(p.get("verifyId"));
            String code = decrypt(p.get("verifyCode"));
            if (v == null || !v.mobile.equals(account.mobile) || !p.get("productId").equals(v.productId)
                    || System.currentTimeMillis() - v.time > CODE_LIFETIME) {
                return FcStub.answer("10003", "验证码已失效，请重新获取", null);
            }
            if (!v.code.equals(code)) {
                return FcStub.answer("10002", "验证码错误", null);
            }
            verifies.remove(p.get("verifyId"));
            return order(account, product(p.get("productId")), Integer.parseInt(p.get("buyCount")));
        }
        if ("order/freeCheckOrder".equals(api)) {
            JSONObject product = product(p.get("productId"));
            if (!"FREE_VERIFY_ORDER".equals(product.getString("mode"))) {
                return FcStub.answer("20002", "该产品需要短信验证码订购", null);
            }
            return order(account, product, Integer.parseInt(p.get("buyCount")));
        }
        if ("order/queryOrderList".equals(api)) {
            JSONArray list = new JSONArray();
            for (int i = account.orders.size() - 1; i >= 0; i--) {
                list.put(account.orders.get(i));
            }
            return FcStub.answer("0000", "", list);
        }
        return FcStub.answer("10004", "未知的接口", null);
    }

    private String sendCode(String mobile, String productId, String text) {
        Verify v = new Verify();
        v.mobile = mobile;
        v.productId = productId;
        v.code = String.format("%06d", random.nextInt(1000000));
        v.time = System.currentTimeMillis();
        String verifyId = UUID.randomUUID().toString();
        verifies.put(verifyId, v);
        stub.sendSms(mobile, "【流量中心】" + text + v.code + "，30分钟内有效。");
        return verifyId;
    }

    private String verifyMobile(String mobile) throws Exception {
        if (operatorsOf(mobile) < 0) {
            return FcStub.answer("10004", "请输入有效的手机号", null);
        }
        String verifyId = sendCode(mobile, null, "您的绑定验证码是");
        return FcStub.answer("0000", "", new JSONObject().put("verifyId", verifyId));
    }

    private String verifyCode(Map<String, String> p) throws Exception {
        Verify v = verifies.get(p.get("verifyId"));
        String mobile = decrypt(p.get("mobile"));
        if (v == null || v.productId != null || !v.mobile.equals(mobile)
                || System.currentTimeMillis() - v.time > CODE_LIFETIME) {
            return FcStub.answer("10003", "验证码已失效，请重新获取", null);
        }
        if (!v.code.equals(decrypt(p.get("verifyCode")))) {
            return FcStub.answer("10002", "验证码错误", null);
        }
        verifies.remove(p.get("verifyId"));
        JSONObject device = new JSONObject(decrypt(p.get("data")));
        return bound(bind(mobile, device.optString("imsi")));
    }

    private int operatorsOf(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return -1;
        }
        return stub.data.optJSONObject("operatorsByPrefix").optInt(mobile.substring(0, 3), -1);
    }

    private Account bind(String mobile, String imsi) throws Exception {
        Account account = byMobile.get(mobile);
        if (account == null) {
            account = new Account();
            account.mobile = mobile;
            account.casId = "cas" + (byMobile.size() + 1);
            account.operators = operatorsOf(mobile);
            account.belong = stub.data.getJSONObject("belongBySegment").optLong(mobile.substring(0, 7),
                    stub.data.getLong("defaultBelong"));
            JSONArray items = stub.data.getJSONObject("usage").optJSONArray(mobile);
            for (int i = 0; items != null && i < items.length(); i++) {
                account.items.add(new JSONObject(items.getJSONObject(i).toString()));
            }
            byMobile.put(mobile, account);
        }
        if (imsi != null && imsi.length() > 0) {
            byImsi.put(imsi, account);
        }
        return account;
    }

    private String bound(Account account) throws Exception {
        account.token = UUID.randomUUID().toString();
        return FcStub.answer("0000", "", accountData(account));
    }

    private static JSONObject accountData(Account account) throws Exception {
        return new JSONObject().put("accessToken", account.token).put("casId", account.casId)
                .put("nickName", account.mobile).put("belong", account.belong)
                .put("operators", account.operators).put("userLevel", 1);
    }

    /** Usage this month: the counted items of the plan and of what was ordered. */
    private String usage(Account account) throws Exception {
        if (account.items.isEmpty()) {
            return FcStub.answer("90001", "请通过运营商客户端查询", null);
        }
        double total = 0;
        double used = 0;
        JSONArray list = new JSONArray();
        for (JSONObject item : account.items) {
            double itemTotal = item.getDouble("total");
            double itemUsed = item.getDouble("used");
            if (item.getInt("needCount") == 1 && item.getInt("validMonth") == 0) {
                total += itemTotal;
                used += itemUsed;
            }
            list.put(new JSONObject().put("accuName", item.getString("accuName"))
                    .put("offerName", item.getString("offerName")).put("cumulationTotal", itemTotal)
                    .put("cumulactionAlready", itemUsed).put("cumulactionLeft", Math.max(0, itemTotal - itemUsed))
                    .put("unitTime", item.getString("unit")).put("needCount", item.getInt("needCount"))
                    .put("validMonth", item.getInt("validMonth")).put("itemType", item.getInt("itemType")));
        }
        double over = Math.max(0, used - total);
        String level;
        String notice;
        if (over > 0) {
            level = over < total * 0.2 ? "E" : "F";
            notice = "已超出套餐流量" + String.format("%.2f", over) + "M，建议订购流量包";
        } else {
            double ratio = total == 0 ? 1 : used / total;
            level = ratio < 0.7 ? "A" : ratio < 0.8 ? "B" : ratio < 0.9 ? "C" : "D";
            notice = "A".equals(level) ? "" : "本月流量已用" + (int) (ratio * 100) + "%，请注意使用";
        }
        JSONObject usage = new JSONObject().put("flowSize", total).put("flowSizeUsed", used)
                .put("flowSizeLeft", Math.max(0, total - used)).put("level", level).put("notice", notice)
                .put("dailyUsed", used / Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .put("overFlow", over).put("overCost", over * stub.data.getDouble("tariffPerMB"))
                .put("hasDetail", 1).put("flowItemList", list);
        return FcStub.answer("0000", "", usage);
    }

    private JSONObject product(String productId) throws Exception {
        JSONArray products = stub.data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (String.valueOf(products.getJSONObject(i).getInt("productId")).equals(productId)) {
                return products.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no product " + productId);
    }

    private JSONObject productData(JSONObject product, boolean withPolicies) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : new String[] {"productId", "name", "displayName", "fee", "tagFee", "feeType", "flowSize",
                "tagType", "policyType", "inventoryCount", "describe", "memo"}) {
            json.put(key, product.get(key));
        }
        json.put("img", "");
        JSONArray policies = product.optJSONArray("policies");
        if (withPolicies && policies != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < policies.length(); i++) {
                list.put(productData(product(String.valueOf(policies.getInt(i))), false));
            }
            json.put("policyList", list);
        }
        return json;
    }

    private String product(String api, Map<String, String> p) throws Exception {
        JSONObject data = stub.data;
        if ("product/getProductTagClass".equals(api)) {
            int operators = Integer.parseInt(p.get("operators"));
            JSONArray tags = new JSONArray();
            for (int i = 0; i < data.getJSONArray("tags").length(); i++) {
                JSONObject tag = data.getJSONArray("tags").getJSONObject(i);
                if (!tag.getJSONArray("operators").toString().matches(".*\\b" + operators + "\\b.*")) {
                    continue;
                }
                JSONArray classes = new JSONArray();
                for (int j = 0; j < tag.getJSONArray("classes").length(); j++) {
                    classes.put(productClass(tag.getJSONArray("classes").getInt(j)));
                }
                tags.put(new JSONObject().put("tagId", tag.getInt("tagId")).put("tagName", tag.getString("tagName"))
                        .put("type", tag.getString("type")).put("img", tag.getString("img"))
                        .put("productClassResponseList", classes));
            }
            return FcStub.answer("0000", "", tags);
        }
        if ("product/getProductList".equals(api)) {
            JSONArray list = new JSONArray();
            JSONArray products = data.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                if (String.valueOf(products.getJSONObject(i).getInt("classId")).equals(p.get("classId"))
                        && products.getJSONObject(i).getInt("policyType") == 0) {
                    list.put(productData(products.getJSONObject(i), true));
                }
            }
            return FcStub.answer("0000", "", list);
        }
        if ("product/getProductClassInfo".equals(api)) {
            return FcStub.answer("0000", "", data.getJSONArray("classInfo"));
        }
        if ("product/getProductDetail".equals(api)) {
            return FcStub.answer("0000", "", productData(product(p.get("productId")), false));
        }
        if ("product/getRecommendProduct".equals(api)) {
            return FcStub.answer("0000", "", recommend(Double.parseDouble(p.get("flowUsed")),
                    Double.parseDouble(p.get("flowSize"))));
        }
        return FcStub.answer("10004", "未知的接口", null);
    }

    private JSONObject productClass(int classId) throws Exception {
        JSONArray classes = stub.data.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONObject(i).getInt("classId") == classId) {
                return classes.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no class " + classId);
    }

    /**
     * The cheapest package of this month that covers the flow used beyond the plan, or the largest
     * one when none covers it.
     */
    private JSONObject recommend(double used, double total) throws Exception {
        double need = used - total;
        JSONObject best = null;
        JSONObject largest = null;
        JSONArray products = stub.data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getInt("tagType") != 0 || product.getInt("policyType") != 0) {
                continue;
            }
            if (largest == null || product.getInt("flowSize") > largest.getInt("flowSize")) {
                largest = product;
            }
            if (product.getInt("flowSize") >= need && (best == null || product.getDouble("fee") < best.getDouble("fee"))) {
                best = product;
            }
        }
        return productData(best != null ? best : largest, false);
    }

    private String order(Account account, JSONObject product, int count) throws Exception {
        if (!stub.chargesAccepted) {
            return FcStub.answer("20003", "订购失败，未能扣费", null);
        }
        boolean nextMonth = product.getInt("tagType") != 0;
        account.items.add(new JSONObject().put("accuName", product.getString("name"))
                .put("offerName", product.getString("displayName")).put("total", product.getDouble("flowSize") * count)
                .put("used", 0).put("unit", "MB").put("needCount", nextMonth ? 0 : 1)
                .put("validMonth", nextMonth ? 1 : 0).put("itemType", 0));
        account.orders.add(new JSONObject().put("orderId", "FC" + (++orderSeq))
                .put("productName", product.getString("name")).put("displayName", product.getString("displayName"))
                .put("describe", product.getString("describe")).put("fee", product.getDouble("fee"))
                .put("count", count).put("totalFee", product.getDouble("fee") * count).put("status", 1)
                .put("statusName", "订购成功").put("createTime", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date())));
        return FcStub.answer("0000", "订购成功，" + product.getString("displayName") + (nextMonth ? "次月生效" : "已生效"), null);
    }
}

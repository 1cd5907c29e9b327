package fcstub;

import com.mivatec.common.TelecomDesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubHttp;

/**
 * Stand-in for the China Telecom client service (not the real server): /map/clientXML?encrypted=true,
 * a DES-encrypted XML request and answer (TelecomDesUtils, whose key is a placeholder). Code
 * imsiInfo gives the number of a telecom SIM and a token for it, queryFlowInfo the number's usage
 * this month when the token is the one given for it.
 */
final class TelecomService implements HttpHandler {
    private final FcStub stub;
    private final Map<String, String> tokens = new HashMap<String, String>();

    TelecomService(FcStub stub) {
        this.stub = stub;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String xml = TelecomDesUtils.decrypt(new String(StubHttp.body(exchange), "UTF-8"));
        String code = tag(xml, "Code");
        String data = "";
        String result = "0000";
        JSONObject telecom = stub.data.optJSONObject("telecom");
        if ("imsiInfo".equals(code)) {
            String phone = telecom.optJSONObject("phoneByImsi").optString(tag(xml, "ImsiNbr"), "");
            if (phone.length() > 0) {
                String token = UUID.randomUUID().toString();
                tokens.put(phone, token);
                data = "<PhoneNbr>" + phone + "</PhoneNbr><Token>" + token + "</Token>";
            } else {
                result = "X201";
            }
        } else if ("queryFlowInfo".equals(code)) {
            String phone = tag(xml, "PhoneNum");
            JSONObject usage = telecom.optJSONObject("usage").optJSONObject(phone);
            if (usage != null && tag(xml, "Token").equals(tokens.get(phone))) {
                data = "<AccAmount>" + usage.optDouble("total") + "</AccAmount><UsedAmount>"
                        + usage.optDouble("used") + "</UsedAmount>";
            } else {
                result = "X104";
            }
        } else {
            result = "X001";
        }
        String answer = "<Response><HeaderInfos><Code>" + code + "</Code><Reason>" + result
                + "</Reason></HeaderInfos><ResponseData><Data>" + data + "</Data></ResponseData></Response>";
        StubHttp.send(exchange, 200, "text/plain; charset=utf-8", TelecomDesUtils.encrypt(answer));
    }
}

package fcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.StubHttp;

/**
 * Stand-in for the flow centre's city service (not the real server): /city-service/service?cmd=...
 * Weather of a city by id or by an address that names it (today and the coming days from the data,
 * dated from today; a city the data lacks gets an id and the days of a city of the data, chosen by
 * its name), the memory-clean whitelist, and the logs the app posts (kept; t1 must be
 * MD5 of the app's token and the command).
 */
final class CityService implements HttpHandler {
    private static final String TOKEN = "YOUR_TOKEN_HERE";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final FcStub stub;
    /** Cities the data does not hold, named by the addresses asked, in the order first asked. */
    private final List<JSONObject> named = new ArrayList<JSONObject>();

    CityService(FcStub stub) {
        this.stub = stub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubHttp.params(exchange);
        String cmd = String.valueOf(p.get("cmd"));
        String answer;
        try {
            if (cmd.startsWith("weather.")) {
                answer = weather(cmd, p);
            } else if (!FcStub.md5(TOKEN + cmd).equals(p.get("t1"))) {
                answer = FcStub.answer("10005", "请求签名错误", null);
            } else if ("memory.whitelist.get".equals(cmd)) {
                answer = FcStub.answer("0000", "", stub.data.getJSONArray("whitelist"));
            } else if ("flow.check.log".equals(cmd) || "mobile.bind.log".equals(cmd)) {
                p.remove("t1");
                p.remove("cmd");
                stub.log(cmd, p.toString());
                answer = FcStub.answer("0000", "", null);
            } else {
                answer = FcStub.answer("10004", "未知的命令", null);
            }
        } catch (Exception e) {
            answer = FcStub.answer("10004", "请求参数错误", null);
        }
        StubHttp.json(exchange, answer);
    }

    /**
     * The city of the data, or one named before, that the address names or that has the id; else a
     * city named by the address ("浙江省宁波市" gives 宁波), with the next free id and the days of
     * the data's city that its name picks; null when the request names none.
     */
    private synchronized JSONObject city(String cmd, Map<String, String> p) throws Exception {
        JSONArray cities = stub.data.getJSONArray("cities");
        List<JSONObject> known = new ArrayList<JSONObject>(named);
        for (int i = 0; i < cities.length(); i++) {
            known.add(cities.getJSONObject(i));
        }
        String address = "weather.get.local.weather.info".equals(cmd) && p.containsKey("address") ? p.get("address") : "";
        for (JSONObject c : known) {
            if (address.contains(c.getString("cityName")) || c.getString("cityId").equals(p.get("cityId"))) {
                return c;
            }
        }
        String name = address.replaceFirst("^.*?(省|自治区)", "").replaceFirst("市.*$", "");
        if (name.isEmpty()) {
            return null;
        }
        JSONObject city = new JSONObject(cities.getJSONObject(Math.abs(name.hashCode() % cities.length())).toString())
                .put("cityId", String.valueOf(900001 + named.size())).put("cityName", name);
        named.add(city);
        return city;
    }

    private String weather(String cmd, Map<String, String> p) throws Exception {
        JSONObject city = city(cmd, p);
        if (city == null) {
            return FcStub.answer("30001", "暂无该城市的天气", null);
        }
        Calendar day = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray days = city.getJSONArray("days");
        JSONObject today = new JSONObject(days.getJSONObject(0).toString())
                .put("date", date.format(day.getTime())).put("week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1])
                .put("pm25", city.getString("pm25")).put("airQuality", city.getString("airQuality"));
        JSONObject data = new JSONObject().put("cityId", city.getString("cityId"))
                .put("cityName", city.getString("cityName")).put("today", today)
                .put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:00").format(day.getTime()));
        if (!"weather.get.current.weather.info".equals(cmd)) {
            JSONArray future = new JSONArray();
            for (int i = 1; i < days.length(); i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                future.put(new JSONObject(days.getJSONObject(i).toString()).put("date", date.format(day.getTime()))
                        .put("week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]));
            }
            data.put("future", future);
        }
        return FcStub.answer("0000", "", data);
    }
}

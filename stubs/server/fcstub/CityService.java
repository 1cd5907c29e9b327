package fcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import stubs.StubHttp;

/**
 * Stand-in for the flow centre's city service (not the real server): /city-service/service?cmd=...
 * Weather of a city by id or by an address that names it (today and the coming days from the data,
 * dated from today), the memory-clean whitelist, and the logs the app posts (kept; t1 must be
 * MD5 of the app's token and the command).
 */
final class CityService implements HttpHandler {
    private static final String TOKEN = "YOUR_TOKEN_HERE";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final FcStub stub;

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

    private String weather(String cmd, Map<String, String> p) throws Exception {
        JSONArray cities = stub.data.getJSONArray("cities");
        JSONObject city = null;
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            boolean byName = "weather.get.local.weather.info".equals(cmd)
                    && String.valueOf(p.get("address")).contains(c.getString("cityName"));
            if (byName || c.getString("cityId").equals(p.get("cityId"))) {
                city = c;
            }
        }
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

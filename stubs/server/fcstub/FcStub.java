package fcstub;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import stubs.StubHttp;

/**
 * Stand-in for the flow-centre servers (not the real servers), started in-process on 127.0.0.1:
 * the flow API (api.flow.example and api.service.example), the city service with weather, logs and
 * the memory whitelist (api.flowservice.example) and the China Telecom client service
 * (cservice.client.189.cn:8004). Each start begins with the data of stubs/server/data/fc/fc.json
 * and no bound accounts, orders or messages; what the app posts is kept until the next start.
 */
public final class FcStub {
    final JSONObject data;
    /** SMS the servers sent: {mobile, text}. */
    final List<String[]> sms = new ArrayList<String[]>();
    /** Log commands the app posted: {cmd, params}. */
    final List<String[]> logs = new ArrayList<String[]>();
    /** A billing stand-in answers unpaid: orders go through only once a test has set this. */
    public volatile boolean chargesAccepted;
    final FlowApi flowApi;

    private FcStub() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/fc/fc.json").toPath()), "UTF-8"));
        flowApi = new FlowApi(this);
    }

    /** Starts the stand-ins with fresh state and returns them. */
    public static FcStub start() throws Exception {
        FcStub stub = new FcStub();
        StubHttp.register("api.flow.example", "/v1/", stub.flowApi);
        StubHttp.register("api.service.example", "/v1/", stub.flowApi);
        StubHttp.register("api.flowservice.example", "/city-service/", new CityService(stub));
        StubHttp.register("cservice.client.189.cn", "/map/", new TelecomService(stub));
        StubHttp.start(80);
        StubHttp.start(8004);
        return stub;
    }

    /** The last SMS sent to the number, or null. */
    public synchronized String lastSms(String mobile) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i)[0].equals(mobile)) {
                return sms.get(i)[1];
            }
        }
        return null;
    }

    /** The parameters of each log posted with the command, in order. */
    public synchronized List<String> logs(String cmd) {
        List<String> list = new ArrayList<String>();
        for (String[] log : logs) {
            if (log[0].equals(cmd)) {
                list.add(log[1]);
            }
        }
        return list;
    }

    synchronized void sendSms(String mobile, String text) {
        sms.add(new String[] {mobile, text});
    }

    synchronized void log(String cmd, String params) {
        logs.add(new String[] {cmd, params});
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String answer(String code, String msg, Object data) throws IOException {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg).put("mustShow", 0);
            if (data != null) {
                json.put("data", data);
            }
            return json.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}

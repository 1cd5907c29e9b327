/*
 * Checks that the URLs handed out in the config answer are stored by PreferenceUtil and returned
 * by ApiUrls, and that log requests carry the device parameters. setUp grants the phone-state
 * permission, gives the telephony shadow a subscriber id, starts GameCentreStub, and uses its base
 * URL both as the debug URL and as the ApiUrls base. The test then reads the upgrade-check answer,
 * saves its log and province URLs, and posts one log event to the saved log URL.
 */
package com.branovex.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.HttpConnect;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

import gamestub.GameCentreStub;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This subscriber id is the value that buildLogParams later reports as imsi.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030000000001");
        PreferenceUtil.setDebugUrl(app, GameCentreStub.start(0));
        // The base URL is read back through PreferenceUtil, so ApiUrls gets the same debug URL
        // that was just stored.
        ApiUrls.setBaseUrl(PreferenceUtil.getDebugUrl(app));
    }

    /**
     * Turns the request pairs into a map so single parameters can be looked up. If a name appears
     * twice, the last value wins.
     */
    private static Map<String, String> map(Iterable<NameValuePair> pairs) {
        Map<String, String> m = new HashMap<String, String>();
        for (NameValuePair pair : pairs) {
            m.put(pair.getName(), pair.getValue());
        }
        return m;
    }

    @Test
    public void logUrlOfTheConfigAnswerCarriesTheDeviceLogParameters() throws Exception {
        // The upgrade check is sent with version code 1, and its answer is posted along with the
        // log parameters for an empty event.
        JSONObject config = new JSONObject(HttpConnect.getHttpString(
                ApiUrls.getUpgradeCheckUrl(Build.MODEL, "480*800", 512, 1, Build.VERSION.SDK_INT),
                RequestHelper.buildLogParams(app, "")));
        String logUrl = config.getJSONObject("ext").getJSONObject("other_info").getString("log_url");
        PreferenceUtil.setLogUrl(app, logUrl);
        assertEquals(logUrl, ApiUrls.getLogUrl(app));
        String provinceUrl = config.getJSONObject("ext").getJSONObject("other_info").getJSONObject("uc_url")
                .getString("organization_url");
        PreferenceUtil.setProvinceUrl(app, provinceUrl);
        assertEquals(provinceUrl, ApiUrls.getProvinceListUrl(app));

        // initLogParams runs before getLogParams builds the event. The asserts then read the app
        // key, the subscriber id set in setUp, and the event value, which is the last argument.
        SourceUtils.initLogParams(app);
        Map<String, String> params = map(RequestHelper.buildLogParams(app,
                SourceUtils.getLogParams("701", "702", 5, "click", "game 7")));
        assertEquals("8888007", params.get("app_key"));
        assertEquals("460030000000001", params.get("imsi"));
        assertEquals("game 7", params.get("event_value"));
        // The same event is sent again, this time with value "7", to the stored log URL, which
        // must answer code 0.
        assertEquals(0, new JSONObject(HttpConnect.getHttpString(ApiUrls.getLogUrl(app),
                RequestHelper.buildLogParams(app, SourceUtils.getLogParams("701", "702", 5, "click", "7"))))
                .getInt("code"));
    }
}

/*
 * Sends raw HTTP requests to GameCentreStub and reads the answers, some of them through the app's
 * own parsers. Each test starts the server in @Before and takes its base URL, and api is the
 * shared mobile API prefix under it. fetch sends a GET, or a form POST when a body is given, and
 * returns the answer decoded as UTF-8. ext picks out the "ext" object that most answers sit under.
 * The tests depend on server state that persists between requests: comments, votes, gift codes,
 * coin tasks, package orders and feedback.
 */
package com.branovex.server;

import android.app.Application;

import com.branovex.app.task.SensitiveWordTask;
import com.branovex.app.task.VoteInfoTask;
import com.branovex.beans.CommentBean2;
import com.branovex.beans.ContentDetailBean;
import com.branovex.beans.ContentItem;
import com.branovex.beans.GiftResultBean;
import com.branovex.beans.GiftResultBean2;
import com.branovex.beans.SimpleResult;
import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.PageBean;
import com.branovex.beans.model.TextBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import gamestub.GameCentreStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game centre's requests reach the stand-in, and what it answers is read by the app's own
 * parsers. URLs are written as config/ApiUrls builds them (ApiUrls does not compile yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCentreStubTest {

    private String base;
    private String api;

    @Before
    public void startStandIn() throws Exception {
        // start(0) returns the base URL including its port, and every URL in these tests is built
        // from it.
        base = GameCentreStub.start(0);
        api = base + "/api/v2/mobile/";
    }

    /**
     * setDoOutput turns the request into a POST carrying the form. With a null form, the
     * connection makes a plain GET.
     */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are read one at a time until read returns -1. They are decoded only once, at the
        // end, so multi-byte UTF-8 characters in the answers are never split.
        for (int n; (n = in.read()) >= 0; ) {
            out.write(n);
        }
        return out.toString("UTF-8");
    }

    private static JSONObject ext(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("ext");
    }

    @Test
    public void launcherConfigNamesThisServerAndFollowsTheRequest() throws Exception {
        // The first host in host.json is this server's own base URL.
        assertEquals(base, ext(fetch(base + "/api/v2/egame/host.json", null)).getJSONArray("host_url").getString(0));

        // The check URL ends in version_code=, and the number is appended per request. Version 1
        // gets upgrade_status 0, while version 0 gets 1 along with other_info carrying the log and
        // school URLs.
        String check = api + "hall/check_version.json?model=X&screen_px=480*800&os=Android&memory=512&api_level=35&version_code=";
        assertEquals(0, ext(fetch(check + 1, null)).getInt("upgrade_status"));
        JSONObject older = ext(fetch(check + 0, null));
        assertEquals(1, older.getInt("upgrade_status"));
        String logUrl = older.getJSONObject("other_info").getString("log_url");
        assertTrue(logUrl.startsWith(base));
        // The log URL lies under base and accepts a POSTed event_key with code 0.
        assertEquals(0, new JSONObject(fetch(logUrl, "event_key=start")).getInt("code"));
        String schools = older.getJSONObject("other_info").getJSONObject("uc_url").getString("school_letter_url");
        assertEquals("B,H", ext(fetch(schools + "?province_id=11", null)).getString("short_name"));

        // The search answer is not read. The search only has to record its keyword, which then
        // shows up in auto_hot_word_list, while the first entry of hot_word_list stays fixed.
        fetch(api + "search/result.json?terminal_id=6&current_page=0&rows_of_page=20&order_id=0&keyword="
                + URLEncoder.encode("棋", "UTF-8"), null);
        JSONObject words = ext(fetch(api + "search/list_hot_word.json", null));
        assertTrue(words.getJSONArray("auto_hot_word_list").toString().contains("\"棋\""));
        assertEquals("欢乐斗地主", words.getJSONArray("hot_word_list").getString(0));

        JSONObject popular = ext(fetch(api + "channel/content.json?channel_id=713&terminal_id=6&current_page=0&rows_of_page=10&imsi=1", null));
        // Channel 713 asked for 10 rows returns a full page of 10 games.
        assertEquals(10, popular.getJSONObject("main").getJSONObject("content").getJSONArray("game_list").length());
    }

    @Test
    public void commentsAndVotesAreKept() throws Exception {
        // The task is subclassed with empty callbacks only so parseResult can be called on raw
        // answers.
        SensitiveWordTask publish = new SensitiveWordTask() {
            public void onErrorCode(int code) {
            }

            public void onSuccess(BaseBean bean) {
            }
        };
        String form = "game_id=108&model=robo&access_token=commenter&content=";
        TextBean sent = (TextBean) publish.parseResult(fetch(api + "comment/send.json", form + URLEncoder.encode("瞄准手感很好，关卡也多", "UTF-8")));
        // An accepted comment parses to a TextBean with empty text. A refused comment parses to
        // one whose text is the word that was matched in the content.
        assertEquals("", sent.text);
        TextBean refused = (TextBean) publish.parseResult(fetch(api + "comment/send.json", form + URLEncoder.encode("哪里有外挂可以下载", "UTF-8")));
        assertEquals("外挂", refused.text);

        JSONArray list = ext(fetch(api + "comment/list.json?game_id=108&current_page=0&rows_of_page=20", null))
                .getJSONObject("content").getJSONArray("comment_list");
        CommentBean2 comment = new CommentBean2(list.getJSONObject(0));
        assertEquals("瞄准手感很好，关卡也多", comment.content);
        // The refused comment never reaches the list, so the list's first entry is the accepted
        // comment.
        assertTrue(!list.toString().contains("外挂"));
        // The reply names the comment's id and userId. The first reply under that comment then
        // carries the commenter's name as be_replied_user_name.
        fetch(api + "comment/reply.json", "game_id=108&access_token=replier&comment_parent_id=" + comment.id
                + "&be_replied_user_id=" + comment.userId + "&content=" + URLEncoder.encode("同感，第三关最好玩", "UTF-8"));
        JSONObject reply = ext(fetch(api + "comment/list.json?game_id=108&current_page=0&rows_of_page=20", null))
                .getJSONObject("content").getJSONArray("comment_list").getJSONObject(0).getJSONArray("comment_reply_infos").getJSONObject(0);
        assertEquals(comment.name, reply.getString("be_replied_user_name"));

        VoteInfoTask vote = new VoteInfoTask() {
            public void onErrorCode(int code) {
            }

            public void onSuccess(BaseBean bean) {
            }
        };
        JSONObject before = ext(fetch(api + "comment/list.json?game_id=108&current_page=0&rows_of_page=20&access_token=voter", null))
                .getJSONObject("content").getJSONObject("vote_info");
        // Before voting, vote_state for the voter token is 1.
        assertEquals(1, before.getInt("vote_state"));
        // Both votes parse into a PageBean with pageIndex 0. total follows the up count: if
        // vote_up_count was 4, the up vote gives total 5, and the down vote that follows still
        // gives 5.
        PageBean up = (PageBean) vote.parseResult(fetch(api + "vote.json?", "vote_type=1&game_id=108&access_token=voter"));
        PageBean down = (PageBean) vote.parseResult(fetch(api + "vote.json?", "vote_type=2&game_id=108&access_token=voter"));
        assertEquals(0, up.pageIndex);
        assertEquals(0, down.pageIndex);
        assertEquals(before.getInt("vote_up_count") + 1, up.total);
        assertEquals(up.total, down.total);
        assertEquals(up.pageSize, down.pageSize);
    }

    @Test
    public void giftCodesAndCoinTasksFollowTheUser() throws Exception {
        // The same gift, 302, is claimed by two tokens and then by the first token again.
        String claim = api + "gift/get_gift.json?gift_id=302&type=0&access_token=";
        GiftResultBean first = GiftResultBean2.fromJson(ext(fetch(claim + "gifter1", null)).getJSONObject("result_info"));
        GiftResultBean second = GiftResultBean2.fromJson(ext(fetch(claim + "gifter2", null)).getJSONObject("result_info"));
        GiftResultBean again = GiftResultBean2.fromJson(ext(fetch(claim + "gifter1", null)).getJSONObject("result_info"));
        // Each user gets a different code with the same prefix. A repeat claim by gifter1 returns
        // resultCode -15, and gifter1's gift list shows the first code.
        assertTrue(first.activateCode.startsWith("MYCS-") && second.activateCode.startsWith("MYCS-"));
        assertTrue(!first.activateCode.equals(second.activateCode));
        assertEquals(-15, again.resultCode);
        JSONArray mine = ext(fetch(api + "gift/my_gift.json?current_page=0&rows_of_page=18&type=0&access_token=gifter1", null))
                .getJSONObject("main").getJSONObject("content").getJSONArray("gift_list");
        assertEquals(first.activateCode, mine.getJSONObject(0).getString("gift_activation_code"));

        // The third entry of the task list is task 403 with status 1. Collecting task 401 is
        // refused with -247, while collecting 403 answers code 0, which leaves 15 coins and
        // todayCompletedUnreward at 0.
        ContentItem giftTask = new ContentItem(null, ext(fetch(api + "coin/my_task.json?version_code=1&current_page=0&rows_of_page=100&access_token=gifter1", null))
                .getJSONObject("main").getJSONArray("content").getJSONObject(2));
        assertEquals(403, giftTask.getTaskId());
        assertEquals(1, giftTask.getTaskStatus());
        assertEquals(-247, new JSONObject(fetch(api + "coin/gain_coin.json?version_code=1&task_id=401&access_token=gifter1", null)).getInt("code"));
        assertEquals(0, new JSONObject(fetch(api + "coin/gain_coin.json?version_code=1&task_id=403&access_token=gifter1", null)).getInt("code"));
        ContentDetailBean coins = new ContentDetailBean(ext(fetch(api + "coin/my_coin.json?version_code=1&access_token=gifter1", null)).getJSONObject("content"));
        assertEquals(15, coins.userCoin);
        assertEquals(0, coins.todayCompletedUnreward);
    }

    @Test
    public void packageOrdersFollowTheSubscriberOnTheConnection() throws Exception {
        // Channel 1000 with vc_type 3 returns 13 sub-channels. The last one, at index 12, has page
        // type 10 and its own URL, and the first entry of that list links to a package detail that
        // holds the package id and its order and cancel URLs.
        JSONArray tiles = ext(fetch(api + "channel/content.json?channel_id=1000&terminal_id=6&current_page=0&rows_of_page=10&vc_type=3", null))
                .getJSONObject("main").getJSONObject("content").getJSONArray("sub_channel");
        assertEquals(13, tiles.length());
        assertEquals(10, tiles.getJSONObject(12).getInt("channel_page_type"));
        JSONObject list = ext(fetch(tiles.getJSONObject(12).getString("sub_channel_url"), null));
        assertEquals(10, list.getInt("channel_page_type"));
        String detailUrl = list.getJSONObject("main").getJSONObject("content").getJSONArray("sub_channel")
                .getJSONObject(0).getString("package_detail_url");
        JSONObject pkg = ext(fetch(detailUrl, null)).getJSONObject("main").getJSONObject("content").getJSONObject("game_package_detail");
        // The status URL carries the package id, and the subscriber id is appended on each call.
        String state = base + "/api/v1/charge/package/queryByImsi?package_id=" + pkg.getInt("game_package_id") + "&imsi=";

        assertEquals(1, ext(fetch(state + "460030000000001", null)).getInt("orderStatus"));
        fetch(pkg.getString("dinggou_url"), null);
        // While charges are not accepted, ordering leaves the status at 1.
        assertEquals(1, ext(fetch(state + "460030000000001", null)).getInt("orderStatus"));
        // acceptCharges is a static switch on the server, so it is turned off again straight after
        // the one order that should succeed.
        GameCentreStub.acceptCharges(true);
        fetch(pkg.getString("dinggou_url"), null);
        GameCentreStub.acceptCharges(false);
        // The accepted order sets status 0 for this subscriber only, and the other subscriber
        // stays at 1.
        assertEquals(0, ext(fetch(state + "460030000000001", null)).getInt("orderStatus"));
        assertEquals(1, ext(fetch(state + "460030000000002", null)).getInt("orderStatus"));
        fetch(state + "460030000000001", null);
        fetch(pkg.getString("tuiding_url"), null);
        // Cancelling brings the status back to 1. An unknown package id answers code -201.
        assertEquals(1, ext(fetch(state + "460030000000001", null)).getInt("orderStatus"));
        assertEquals(-201, new JSONObject(fetch(base + "/api/v1/charge/package/queryByImsi?package_id=1&imsi=1", null)).getInt("code"));
    }

    @Test
    public void feedbackIsKeptPerPhoneAndItsAnswersRated() throws Exception {
        String service = "http://feedback.example/service/";
        // These device parameters are appended to every feedback call. The IMEI decides whose
        // entries queryByPhone returns: 042 gets its one entry with a reply, while 043's entry has
        // no reply_list.
        String phone = "&client_imei=860000000000042&client_uid=null&client_mdn=";
        SimpleResult sent = new SimpleResult(fetch(service + "userFeedback.php?application_id=5&contact=&app_version=1&content="
                + URLEncoder.encode("礼包激活码在哪里输入？", "UTF-8") + phone, null));
        // Feedback with content answers result "1" with content and reply ids. Empty content
        // answers "0".
        assertEquals("1", sent.result);
        assertEquals("0", new SimpleResult(fetch(service + "userFeedback.php?application_id=5&content=" + phone, null)).result);
        fetch(service + "userFeedback.php?application_id=5&content=" + URLEncoder.encode("希望多出些新游戏", "UTF-8")
                + "&client_imei=860000000000043&client_uid=null&client_mdn=", null);

        JSONArray mine = new JSONObject(fetch(service + "queryByPhone.php?application_id=5" + phone, null)).getJSONArray("content_list");
        assertEquals(1, mine.length());
        assertEquals(String.valueOf(sent.contentId), mine.getJSONObject(0).getString("content_id"));
        assertEquals(String.valueOf(sent.replyId), mine.getJSONObject(0).getJSONArray("reply_list").getJSONObject(0).getString("reply_id"));
        assertTrue(!new JSONObject(fetch(service + "queryByPhone.php?application_id=5&client_imei=860000000000043", null))
                .getJSONArray("content_list").getJSONObject(0).has("reply_list"));

        // The first ten digits of the millisecond clock are the current seconds. Their lowercase
        // MD5 hex is the signature appended straight after them in the time parameter.
        String start = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(start.getBytes("UTF-8"))) {
            // %02x keeps leading zeros, so each of the 16 bytes gives exactly two hex digits.
            md5.append(String.format("%02x", b));
        }
        String rate = service + "userSatisfactory.php?application_id=5&user_reply_satisfactory=2&satisfactory_date=" + start
                + "&reply_content_id=" + sent.replyId + "&time=" + start;
        // A wrong signature, "0", answers result "0". The correct one answers "1" and stores
        // satisfaction 2 on the reply.
        assertEquals("0", new JSONObject(fetch(rate + "0", null)).getString("result"));
        assertEquals("1", new JSONObject(fetch(rate + md5, null)).getString("result"));
        JSONObject detail = new JSONObject(fetch(service + "queryByContentId.php?application_id=5&content_id=" + sent.contentId, null));
        assertEquals("2", detail.getJSONArray("reply_list").getJSONObject(0).getString("satisfaction"));
    }
}

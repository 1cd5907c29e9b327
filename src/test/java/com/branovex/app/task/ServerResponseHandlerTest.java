/*
 * Feeds JSON bodies straight into ServerResponseHandler's parse and onSuccess, with no HTTP, and
 * records what the handler passes to its ResultCallback. Every answer call builds a new handler
 * for one list type, so the three fields only ever show the latest callback. page wraps game
 * entries in the envelope the handler reads: a channel page type, a list of game ids marked as
 * new, and a total above the game list.
 */
package com.branovex.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branovex.beans.GameListBean;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game list answers become GameListBeans; a first page that parses is cached under its type. */
@RunWith(RobolectricTestRunner.class)
public class ServerResponseHandlerTest {

    private ArrayList list;
    private int code;
    private Object[] extras;

    /**
     * Each callback overwrites list, code and extras, so every assertion reads the result of the
     * most recent answer call.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(ArrayList l, int c, Object... e) {
            list = l;
            code = c;
            extras = e;
        }
    };

    private void answer(int type, String body) throws Exception {
        ServerResponseHandler handler = new ServerResponseHandler(RuntimeEnvironment.getApplication(), callback, type, 0, "");
        handler.onSuccess(handler.parse(body));
    }

    /**
     * page fixes total at 2 and marks only game 7 as new. Passing an empty string gives an empty
     * game_list inside an envelope that is otherwise valid.
     */
    private static String page(String games) {
        return "{\"code\":0,\"ext\":{\"channel_page_type\":2,\"ref_new_status\":[{\"game_id\":7}],"
                + "\"main\":{\"total\":2,\"content\":{\"game_list\":[" + games + "]}}}}";
    }

    @Test
    public void listEmptyListAndBadAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = page("{\"game_id\":7,\"game_name\":\"Racer\",\"package_name\":\"com.example.racer\"},"
                + "{\"game_id\":8,\"game_name\":\"Chess\",\"package_name\":\"com.example.chess\"}");
        answer(2, body);
        assertEquals(0, code);
        assertEquals(2, list.size());
        GameListBean racer = (GameListBean) list.get(0);
        assertEquals("Racer", racer.gameName);
        assertEquals("com.example.racer", racer.packageName);
        // Racer is new because its id 7 is listed in ref_new_status. Chess, id 8, is not listed,
        // so it is not new.
        assertTrue(racer.isNew);
        assertFalse(((GameListBean) list.get(1)).isNew);
        // The first extra is the list type as the string "2", the same key the whole body is
        // cached under.
        assertEquals("2", extras[0]);
        assertEquals(body, PreferenceUtil.getCacheJson(app, "2"));

        // An empty first page still reports code 0 and hands over an empty list.
        answer(2, page(""));
        assertEquals(0, code);
        assertTrue(list.isEmpty());

        // An answer with code -3 passes -3 through with an empty list, and the cache for type 3
        // reads back as empty.
        answer(3, "{\"code\":-3,\"ext\":{}}");
        assertEquals(-3, code);
        assertTrue(list.isEmpty());
        assertEquals("", PreferenceUtil.getCacheJson(app, "3"));
    }
}

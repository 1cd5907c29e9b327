/*
 * Checks the search screen twice. A first screen refuses an empty keyword. A second screen is
 * built only after the hot words have been stored in preferences, so it starts with them. It then
 * shows the stored hot labels when the empty box is tapped, one suggestion for a one-character
 * keyword, and eight results with their count text.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.beans.GameListBean;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.Wait;
import gamestub.GameCentreStub;

/** Search: an empty keyword is refused; the hot words, suggestions and results for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class EgameSearchActivityTest extends ScreenTest {

    @Test
    public void refusesAnEmptyKeywordThenShowsHotWordsSuggestionsAndResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiUrls.setBaseUrl(GameCentreStub.start(0));
        EgameSearchActivity first = Robolectric.buildActivity(EgameSearchActivity.class).setup().get();
        // Searching with nothing typed shows the no-keyword toast and leaves the result list
        // empty.
        first.findViewById(R.id.iv_search).performClick();
        assertEquals(app.getString(R.string.egame_searchNoKeyTip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, first.resultAdapter.getItems().size());

        // The hot words as the splash screen asks for them
        RequestHelper.requestWithCallback(app, ApiUrls.getHotWordsUrl(),
                new ServerResponseHandler(app, (list, code, extras) -> { }, 41, -1, new String[]{""}));
        Wait.until("hot words", () -> !PreferenceUtil.getSearchLabel(app).isEmpty());
        // Built after the labels are stored, so this screen starts with the hot words filled in.
        EgameSearchActivity search = Robolectric.buildActivity(EgameSearchActivity.class).setup().get();
        List<String> hot = new ArrayList<String>();
        for (int i = 0; i < search.hotView.getHotKeys().length; i++) {
            hot.add(search.hotView.getHotKeys()[i].getText());
        }
        // The list's text is the assertion message, so a failure shows which hot words were there.
        assertTrue(hot.toString(), hot.contains("欢乐斗地主"));
        // Tapping the empty box shows the stored hot labels.
        Wait.until("hot labels", () -> !PreferenceUtil.getHotLabel(app).isEmpty());
        // The click needs the hot labels already stored, which is why the wait comes first.
        search.searchEdit.performClick();
        assertEquals(View.VISIBLE, search.autoListView.getVisibility());
        assertTrue(search.autoAdapter.getItems().size() > 0);

        // The one-character keyword matches a single game, which the suggestion list must show.
        search.searchEdit.setText("星");
        Wait.until("suggestions", () -> search.autoAdapter.getItems().size() == 1);
        assertEquals("星际突围", ((GameListBean) search.autoAdapter.getItems().get(0)).gameName);
        search.findViewById(R.id.iv_search).performClick();
        // Eight results are expected, and the count text must state the same number.
        Wait.until("results", () -> search.resultAdapter.getItems().size() == 8);
        assertEquals("共找到8个相关游戏", ((TextView) search.findViewById(R.id.tv_num)).getText().toString());
    }
}

/*
 * Drives the app detail page against the market stub as a logged-in user. It opens the page for
 * appid 101 and code A101 and waits until the name is filled in. It then switches to the comments
 * tab, posts a comment through the popup, and checks the toast, the list order and the tab
 * counter. Each wait goes through HfbTestSupport.waitFor, which pumps the main looper while the
 * network threads answer.
 */
package com.dorrirel.profit;

import static com.garvinex.lib.hfb.HfbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvinex.lib.hfb.HfbTestSupport;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.comment.CommentItem;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDetailActivityTest {

    @Test
    public void detailShowsTheAppAndItsCommentsAndTakesANewComment() throws Exception {
        // startMarket resets the market singletons and the stub, and it must run before login,
        // which waits on HfbApplication's login state.
        Application app = HfbTestSupport.startMarket();
        HfbTestSupport.login();
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("appid", 101).putExtra("acode", "A101");
        final AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.app_name);
        // The detail text arrives asynchronously, so an empty name means the response has not been
        // applied yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("天气通", name.getText().toString());

        // Clicking the second tab loads the comment list; the stub's data is expected to hold
        // exactly one comment.
        activity.findViewById(R.id.tvItem2).performClick();
        final ListView comments = (ListView) activity.findViewById(R.id.clistview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 1;
            }
        });

        activity.findViewById(R.id.app_comment).performClick();
        // The comment editor is a PopupWindow, found as the application's latest popup rather than
        // through the activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etEdittext)).setText("很好用");
        popup.findViewById(R.id.btnComment).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 2;
            }
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The new comment is expected at index 0, ahead of the existing one.
        assertEquals("很好用", ((CommentItem) comments.getAdapter().getItem(0)).getContent());
        // The tab label's counter follows the list, going to 2 after the post.
        assertEquals("评价（2）", ((TextView) activity.findViewById(R.id.tvItem2)).getText().toString());
    }
}

/*
 * Drives the feedback screen end to end with the StandIns services. An empty submit shows a toast,
 * and a filled one is sent and then appears on the embedded replies page. That page's row opens
 * the detail screen with the answer. The detail's rating dialog is used once, and the test checks
 * that the reused row shows the rating and opens no second dialog.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.ReplyBean;

import cn.egame.terminal.storage.SessionManager;

import cn.egame.terminal.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback: an empty question is refused; a question is sent, listed on the replies page and opened with its answer. */
@RunWith(RobolectricTestRunner.class)
public class EgameFeedBackActivityTest extends ScreenTest {

    @Test
    public void questionSentListedAndAnswered() throws Exception {
        StandIns.start();
        StandIns.pageGroups();
        Application app = RuntimeEnvironment.getApplication();
        // The service knows this phone by its SIM, as the SDK's session first reads it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030000000001");
        // The session's device id is read here, right after the SIM's subscriber id is set and
        // before the feedback screen is built.
        SessionManager.getDeviceId(app);
        EgameFeedBackActivity feedback = Robolectric.buildActivity(EgameFeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.egame_feedback_empty), ShadowToast.getTextOfLatestToast());

        feedback.contentEdit.setText("游戏下载到一半就失败了");
        feedback.findViewById(R.id.btn_submit).performClick();
        Wait.until("sent", () -> feedback.getString(R.string.egame_feedback_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // The replies page is an activity hosted inside the feedback screen and is fetched from
        // its local activity manager by the id "replies".
        EgameReplyListActivity replies = (EgameReplyListActivity) feedback.getLocalActivityManager().getActivity("replies");
        Wait.until("question listed", () -> replies.replies.size() == 1);
        assertEquals("游戏下载到一半就失败了", ((ReplyBean) replies.replies.get(0)).content);

        replies.listView.performItemClick(replies.listView.getChildAt(0), 0, 0);
        EgameFeedBackDetailActivity detail = StandIns.next(EgameFeedBackDetailActivity.class);
        // The answer arrives after the detail screen opens, so the test polls the list until it
        // has rows.
        Wait.until("answer shown", () -> StandIns.rows(detail.listView) > 0);

        // The answer is rated in its dialog; its row, reused for the rated answer, opens no dialog again.
        Wait.until("answer row", () -> detail.listView.getChildCount() > 0);
        View row = detail.listView.getChildAt(0);
        TextView rate = row.findViewById(R.id.comment);
        assertEquals("评价", rate.getText().toString());
        rate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.good).performClick();
        Wait.until("rated", () -> detail.listView.getChildCount() > 0
                && "满意".equals(((TextView) detail.listView.getChildAt(0).findViewById(R.id.comment)).getText().toString()));
        // Binding item 0 again into the same row view mimics the list reusing it. The text must
        // then read the rating, and a click must add no dialog to the one opened by the earlier
        // rate click.
        detail.adapter.getView(0, row, detail.listView);
        assertEquals("满意", rate.getText().toString());
        rate.performClick();
        assertEquals("rating dialogs opened", 1, ShadowDialog.getShownDialogs().size());
    }
}

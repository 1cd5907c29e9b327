/*
 * Shares a game from its share screen in two ways. The contacts row opens the picker with the
 * share text in its intent; the picker reads contacts from PhoneBook, registered under the
 * contacts authority, and sends that text by SMS to the picked number. The social-network row at
 * index 3 opens a dialog on the main thread whose button posts the share. Both tests build the
 * share screen from an intent carrying the game's id, name, icon, introduction and class.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.beans.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.Wait;

/** Job 8: a game is shared by SMS to the contacts the user picks. */
@RunWith(RobolectricTestRunner.class)
public class EgameShareGameActivityTest extends ScreenTest {

    /** The phone's address book (a stand-in for the contacts provider): one contact with one number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; it keeps no data of its own.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Any URI under the phone-number content URI gets one number row; every other query gets
         * one contact row flagged as having a phone number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The number holds a hyphen and a space; the test later expects the digits alone
                // as the SMS destination.
                phones.addRow(new Object[]{"133-0000 0003"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // Has-phone is 1, so the picker has a reason to query this contact's numbers.
            contacts.addRow(new Object[]{"7", "Zhang San", 1});
            return contacts;
        }

        /**
         * The remaining operations are inert: no type, no inserts, and zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsRowSendsTheShareTextBySms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony manager reports an operator and a ready SIM before the share screen is
        // built.
        shadowOf(phone).setSimOperator("46003");
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        Intent game = new Intent(app, EgameShareGameActivity.class).putExtra("gameId", 123)
                .putExtra("gameName", "剑侠情缘录").putExtra("iconUrl", "").putExtra("introduction", "")
                .putExtra("gameClass", "角色扮演");
        EgameShareGameActivity share = Robolectric.buildActivity(EgameShareGameActivity.class, game).setup().get();
        ListView targets = share.findViewById(R.id.sharelist);
        // The contacts row is at position 0 and the social-network row at position 3; both tests
        // click these positions.
        assertEquals(share.getString(R.string.egame_contacts), ((ShareTarget) targets.getItemAtPosition(0)).label);
        assertEquals(share.getString(R.string.egame_renrenwang), ((ShareTarget) targets.getItemAtPosition(3)).label);

        // A null view is enough, since only the position and id are passed to the list's click
        // listener.
        targets.performItemClick(null, 0, 0);
        Intent contacts = shadowOf(app).getNextStartedActivity();
        // The expected share text is formatted from the game's name and id, exactly as the intent
        // extras give them.
        String text = share.getString(R.string.egame_share_content, "剑侠情缘录", 123);
        assertEquals(text, contacts.getStringExtra("shareContent"));
        // The picker is built from the same intent the share screen started, so it carries the
        // share text.
        RecommContactsActivity pick = Robolectric.buildActivity(RecommContactsActivity.class, contacts).setup().get();
        Wait.until("contacts", () -> pick.getExpandableListView().getExpandableListAdapter().getGroupCount() > 0);
        // Select-all picks the one contact; share then sends the text to its number.
        pick.findViewById(R.id.m_selectall).performClick();
        pick.findViewById(R.id.m_share).performClick();
        Wait.until("sent", () -> "分享消息发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric's SMS shadow records the last text sent; the destination is the provider's
        // number with its separators removed.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13300000003", sms.getDestinationAddress());
        assertEquals(text, sms.getText());
    }

    /** Job 8: Renren's row signs in, then the game is shared there from a dialog on the main thread. */
    @Test
    public void renrenRowSignsInAndSharesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent game = new Intent(app, EgameShareGameActivity.class).putExtra("gameId", 123)
                .putExtra("gameName", "剑侠情缘录").putExtra("iconUrl", "").putExtra("introduction", "")
                .putExtra("gameClass", "角色扮演");
        EgameShareGameActivity share = Robolectric.buildActivity(EgameShareGameActivity.class, game).setup().get();
        ((ListView) share.findViewById(R.id.sharelist)).performItemClick(null, 3, 3);
        Wait.until("share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's window handler runs on the main looper, which shows the dialog was created
        // on the main thread.
        assertSame(Looper.getMainLooper(), dialog.getWindow().getDecorView().getHandler().getLooper());
        // The dialog's content is a LinearLayout whose second child is the send button.
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Button send = (Button) layout.getChildAt(1);
        assertEquals("分享到人人网", send.getText().toString());
        send.performClick();
        // The success toast appears only after the share is posted.
        Wait.until("shared", () -> "发布分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}

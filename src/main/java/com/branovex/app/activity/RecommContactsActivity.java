/*
 * Lets the user pick contacts from an alphabetically grouped, expandable list and send them a game
 * share by SMS. onCreate builds the views and the adapter over empty lists, then starts
 * ContactsLoadTask with the contacts list and the adapter. groupContacts fills groups and
 * groupTitles, two parallel lists the adapter shows. Selection lives in each ContactInfo's
 * selected flag, a 0/1 flag in selectStateMap records the select-all state, and the share button
 * passes the selected contacts to SendSmsTask along with the game id, the game name and the share
 * text from the Intent.
 */
package com.branovex.app.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.ContactsAdapter;
import com.branovex.app.task.SendSmsTask;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.beans.ContactInfo;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.GameSortByChar;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommContactsActivity extends ExpandableListActivity implements View.OnClickListener {

    /**
     * Points at the most recently created instance; this class assigns it only in onCreate.
     */
    public static RecommContactsActivity instance;

    private String gameId;
    private String gameName;

    ContactsAdapter adapter;

    /**
     * groupTitles and groups are parallel: index i of one names the contact list at index i of the
     * other, and groupContacts removes from both at the same index to keep them aligned.
     */
    List groupTitles = new ArrayList(); // 组列表

    List groups = new ArrayList(); // 子列表

    /**
     * Flat list handed to ContactsLoadTask; the share button and updateSelectState read selection
     * from it.
     */
    List contacts = new ArrayList();
    /**
     * Holds one entry keyed by selectedCountText, 1 after every contact is selected and 0
     * otherwise; initViews seeds it with 0 so the select-all branch can unbox it.
     */
    private Map selectStateMap = new HashMap();

    private ExpandableListView listView;
    private RelativeLayout selectAllButton;
    private RelativeLayout shareButton;
    ImageView selectAllIcon;
    TextView selectedCountText;

    /**
     * onClick reads gameId from the Intent again before sharing.
     */
    private void readGameId() {
        gameId = getIntent().getStringExtra("gameId");
    }

    private void initViews() {

        EgameTitleBar mTitleBar = (EgameTitleBar) findViewById(R.id.topTitle);
        mTitleBar.setTitleBarStyle(4);
        mTitleBar.setClickListeners(this, null, null);
        mTitleBar.setTitle(getString(R.string.egame_share_title));
        mTitleBar.onError();

        listView = getExpandableListView();
        selectedCountText = (TextView) findViewById(R.id.showSelectNum);
        selectStateMap.put(selectedCountText, 0);
        selectAllIcon = (ImageView) findViewById(R.id.selectall_icon);
        shareButton = (RelativeLayout) findViewById(R.id.m_share);
        selectAllButton = (RelativeLayout) findViewById(R.id.m_selectall);
    }

    private void initAdapter() {
        adapter = new ContactsAdapter(this, groupTitles, groups);
        listView.setAdapter(adapter);
        // A null indicator removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs shareButton, selectAllButton and listView, which initViews finds.
     */
    private void bindListeners() {
        shareButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        listView.setOnChildClickListener(new RecommContactsChildClickListener(this));
    }

    /**
     * 联系人分组
     * 
     * @param list
     */
    public void groupContacts(List list) {

        // An empty list adds no groups; otherwise all 26 buckets are created first, index 0 for A
        // up to 25 for Z, each with its title appended.
        if (list.size() == 0)
            return;
        groups.add(0, new ArrayList());
        groupTitles.add("A");
        groups.add(1, new ArrayList());
        groupTitles.add("B");
        groups.add(2, new ArrayList());
        groupTitles.add("C");
        groups.add(3, new ArrayList());
        groupTitles.add("D");
        groups.add(4, new ArrayList());
        groupTitles.add("E");
        groups.add(5, new ArrayList());
        groupTitles.add("F");
        groups.add(6, new ArrayList());
        groupTitles.add("G");
        groups.add(7, new ArrayList());
        groupTitles.add("H");
        groups.add(8, new ArrayList());
        groupTitles.add("I");
        groups.add(9, new ArrayList());
        groupTitles.add("J");
        groups.add(10, new ArrayList());
        groupTitles.add("K");
        groups.add(11, new ArrayList());
        groupTitles.add("L");
        groups.add(12, new ArrayList());
        groupTitles.add("M");
        groups.add(13, new ArrayList());
        groupTitles.add("N");
        groups.add(14, new ArrayList());
        groupTitles.add("O");
        groups.add(15, new ArrayList());
        groupTitles.add("P");
        groups.add(16, new ArrayList());
        groupTitles.add("Q");
        groups.add(17, new ArrayList());
        groupTitles.add("R");
        groups.add(18, new ArrayList());
        groupTitles.add("S");
        groups.add(19, new ArrayList());
        groupTitles.add("T");
        groups.add(20, new ArrayList());
        groupTitles.add("U");
        groups.add(21, new ArrayList());
        groupTitles.add("V");
        groups.add(22, new ArrayList());
        groupTitles.add("W");
        groups.add(23, new ArrayList());
        groupTitles.add("X");
        groups.add(24, new ArrayList());
        groupTitles.add("Y");
        groups.add(25, new ArrayList());
        groupTitles.add("Z");

        // Each contact goes into the bucket for the letter GameSortByChar returns for its first
        // character, and any other result falls into A; every title must be non-empty for
        // substring(0, 1).
        for (int i = 0; i < list.size(); i++) {
            String fristName = ((ContactInfo) list.get(i)).title;
            char firstName = GameSortByChar.getInstance().String2Alpha(fristName.substring(0, 1));
            switch (firstName) {
            case 'A':
                ((List) groups.get(0)).add((ContactInfo) list.get(i));
                break;
            case 'B':
                ((List) groups.get(1)).add((ContactInfo) list.get(i));
                break;
            case 'C':
                ((List) groups.get(2)).add((ContactInfo) list.get(i));
                break;
            case 'D':
                ((List) groups.get(3)).add((ContactInfo) list.get(i));
                break;
            case 'E':
                ((List) groups.get(4)).add((ContactInfo) list.get(i));
                break;
            case 'F':
                ((List) groups.get(5)).add((ContactInfo) list.get(i));
                break;
            case 'G':
                ((List) groups.get(6)).add((ContactInfo) list.get(i));
                break;
            case 'H':
                ((List) groups.get(7)).add((ContactInfo) list.get(i));
                break;
            case 'I':
                ((List) groups.get(8)).add((ContactInfo) list.get(i));
                break;
            case 'J':
                ((List) groups.get(9)).add((ContactInfo) list.get(i));
                break;
            case 'K':
                ((List) groups.get(10)).add((ContactInfo) list.get(i));
                break;
            case 'L':
                ((List) groups.get(11)).add((ContactInfo) list.get(i));
                break;
            case 'M':
                ((List) groups.get(12)).add((ContactInfo) list.get(i));
                break;
            case 'N':
                ((List) groups.get(13)).add((ContactInfo) list.get(i));
                break;
            case 'O':
                ((List) groups.get(14)).add((ContactInfo) list.get(i));
                break;
            case 'P':
                ((List) groups.get(15)).add((ContactInfo) list.get(i));
                break;
            case 'Q':
                ((List) groups.get(16)).add((ContactInfo) list.get(i));
                break;
            case 'R':
                ((List) groups.get(17)).add((ContactInfo) list.get(i));
                break;
            case 'S':
                ((List) groups.get(18)).add((ContactInfo) list.get(i));
                break;
            case 'T':
                ((List) groups.get(19)).add((ContactInfo) list.get(i));
                break;
            case 'U':
                ((List) groups.get(20)).add((ContactInfo) list.get(i));
                break;
            case 'V':
                ((List) groups.get(21)).add((ContactInfo) list.get(i));
                break;
            case 'W':
                ((List) groups.get(22)).add((ContactInfo) list.get(i));
                break;
            case 'X':
                ((List) groups.get(23)).add((ContactInfo) list.get(i));
                break;
            case 'Y':
                ((List) groups.get(24)).add((ContactInfo) list.get(i));
                break;
            case 'Z':
                ((List) groups.get(25)).add((ContactInfo) list.get(i));
                break;
            default:
                ((List) groups.get(0)).add((ContactInfo) list.get(i));// 将特殊类型的全部放置到A中
            }
        }

        // 当组数据为空时，将组删除掉
        for (int i = 0; i < groups.size(); i++) {
            // Removing shifts later entries left, so i steps back to check the entry that moved
            // into slot i; with contacts only under B and Z, 24 groups go and the lists end as B
            // then Z.
            if (((List) groups.get(i)).size() == 0) {
                groups.remove(i);
                groupTitles.remove(i);
                i--;
            }
        }

        // Every remaining group starts expanded.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new RecommContactsGroupClickListener(this));

    }

    /**
     * Counts selected contacts in list and sets the icon, the flag and the count text from that
     * number. When all are selected, including an empty list where 0 equals 0, the icon becomes
     * select_none and the flag 1; otherwise select_all and 0, so 3 of 5 gives flag 0 and text
     * formatted with 3. The flag is keyed by the field, while the text goes to the parameter.
     */
    public void updateSelectState(List list, ImageView selectAllIcon, TextView selectedCountText) {

        int selectCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (((ContactInfo) list.get(i)).selected) {
                selectCount++;
            }
        }
        if (selectCount == list.size()) {
            selectAllIcon.setBackgroundResource(R.drawable.egame_share_select_none);
            selectStateMap.put(this.selectedCountText, 1);
        } else {
            selectAllIcon.setBackgroundResource(R.drawable.egame_share_select_all);
            selectStateMap.put(this.selectedCountText, 0);
        }

        selectedCountText.setText(getString(R.string.egame_has_shared_num, selectCount));

    }

    @Override
    public void onClick(View v) {
        // Gathers the selected entries from contacts; with none selected, only a toast is shown.
        if (v == shareButton) {
            List shareList = new ArrayList();
            for (int i = 0; i < contacts.size(); i++) {
                if (((ContactInfo) contacts.get(i)).selected) {
                    shareList.add((ContactInfo) contacts.get(i));
                }
            }
            if (shareList.size() > 0) {
                if (getIntent() != null) {
                    gameId = getIntent().getStringExtra("gameId"); // 游戏id
                    gameName = getIntent().getStringExtra("gameName"); // 游戏名称
                    // Both extras must be non-null and non-empty; otherwise nothing is sent and no
                    // message appears.
                    if (gameId != null && gameName != null && !"".equals(gameId) && !"".equals(gameName)) {
                        TaskExecutor.executeStringTask(new SendSmsTask(this,
                                shareList,
                                gameId,
                                gameName,
                                getIntent().getExtras().getString("shareContent")), "");
                    }
                } else {
                    ToastUtils.showToast(this, R.string.egame_lost_data);
                    finish();
                    return;
                }

            } else {
                ToastUtils.showToast(this, R.string.egame_share_no_choose_people);
            }

        } else if (v == selectAllButton) {
            // Flag 0 selects every child through the adapter and sets 1, while flag 1 clears them
            // and sets 0; updateSelectState then recounts from contacts and sets the icon and flag
            // again from the real count.
            if (((Integer) selectStateMap.get(selectedCountText)).intValue() == 0) {
                selectAllIcon.setBackgroundResource(R.drawable.egame_share_select_all);
                selectStateMap.put(selectedCountText, 1);

                // groupTitles.size() serves as the group count, so it must match groups.
                for (int i = 0; i < groupTitles.size(); i++) {
                    for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
                        ((ContactInfo) adapter.getChild(i, j)).selected = true;
                    }
                }
            } else {
                selectAllIcon.setBackgroundResource(R.drawable.egame_share_select_none);
                selectStateMap.put(selectedCountText, 0);

                for (int i = 0; i < groupTitles.size(); i++) {
                    for (int j = 0; j < ((List) groups.get(i)).size(); j++) {
                        ((ContactInfo) adapter.getChild(i, j)).selected = false;
                    }
                }
            }
            updateSelectState(contacts, selectAllIcon, selectedCountText);
            adapter.notifyDataSetChanged();
        }
    }

    /** Request Lifecycle ========== */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_recomm_contacts);
        // instance is set before the views are built.
        instance = this;

        // Views come first because the listeners and the adapter use the widgets that initViews
        // finds.
        readGameId();
        initViews();
        bindListeners();
        initAdapter();

        // Started last, after the adapter exists, because the task receives it along with the
        // contacts list.
        TaskExecutor.executeIntegerTask(new ContactsLoadTask(this, this, contacts, adapter), Integer.valueOf(0));
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Records the contacts page each time the activity is paused.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getContactPeople());
    }

    @Override
    protected void onResume() {

        super.onResume();

        RecordLogUtil.LoginInHallTimeReco(this);
    }

}

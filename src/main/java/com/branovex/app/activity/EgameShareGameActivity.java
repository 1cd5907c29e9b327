/*
 * Shows a list of share targets for one game and sends the tapped entry to contacts, an image
 * share, the Renren flow, a link share or a generic send task. onCreate inflates the layout and
 * creates the adapter in initViews. loadGameInfo then fills the adapter through buildShareTargets,
 * reads the game fields from the intent and pre-fills the editable share text. buildShareTargets
 * adds four fixed entries first, so onItemClick routes positions 0 to 3 by index alone and looks
 * at the item itself only from position 4 on. The text in contentInput, gameInfo and gameAddress
 * are shared state that the share methods read after setup. initViews must run before
 * loadGameInfo, because buildShareTargets writes into shareAdapter.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.branovex.R;
import com.branovex.app.adapter.ShareListAdapter;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.app.widgets.RenrenLoginHelper;
import com.branovex.app.widgets.RenrenShareHelper;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.ShareTarget;
import com.branovex.utils.MaxLengthWatcher;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.WeChatShare;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EgameShareGameActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView shareList;
    private ShareListAdapter shareAdapter;
    im.yixin.sdk.api.IYXAPI yixinApi;
    EditText contentInput;
    GameInfo2 gameInfo;
    ShareTarget contactsItem;
    ShareTarget wxFriendItem;
    ShareTarget yixinGroupItem;
    ShareTarget renrenItem;
    ShareTarget yixinItem;
    private RenrenLoginHelper renrenLoginHelper;
    Renren renren;
    Handler handler = new Handler();
    private int gameId;
    String gameAddress;

    String shareText = null;
    /**
     * Created when the activity object is constructed, before onCreate, with this activity passed
     * to RenrenAuthCallback.
     */
    final RenrenAuthListener renrenAuthListener = new RenrenAuthCallback(this);

    /**
     * Appends the current time in milliseconds. For example, "abc" at time 1000 gives "abc1000"; a
     * null source gives just "1000".
     */
    private String appendTimestamp(String source) {
        if (source == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return (source + System.currentTimeMillis());
        }
    }

    private void initViews() {
        EgameTitleBar titleBar = (EgameTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitleBarStyle(4);
        titleBar.setClickListeners(this, null, null);
        titleBar.setTitle(getString(R.string.egame_share_title));
        shareList = (ListView) findViewById(R.id.sharelist);
        shareAdapter = new ShareListAdapter(this, 1);
        shareList.setAdapter(shareAdapter);
        contentInput = (EditText) findViewById(R.id.et_input);
    }

    /**
     * Any exception from getIconUrl or loadImage, including one from a null gameInfo, is printed
     * and swallowed, so the tap then has no visible effect. The flag is passed through to
     * YixinShareImageLoadListener.
     */
    private void shareGameImage(boolean isWxFriend) {
        try {
            ImageLoader.getInstance().loadImage(gameInfo.getIconUrl(), new YixinShareImageLoadListener(this,
                    isWxFriend));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the resolved activities and stops at the first whose class name contains the regex
     * pattern. It starts a ShareGameTask built from renrenItem and returns true. It returns false
     * only when no activity matched and nothing was started. For example, with pattern "renren" an
     * activity named "x.renren.Y" matches.
     */
    private boolean tryShareToApp(List<ResolveInfo> targetList, String appName, String pattern) {
        for (ResolveInfo appInfo : targetList) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(appInfo.activityInfo.name);
            if (appInfo.activityInfo.loadLabel(getPackageManager()) != null && m.find()) {
                TaskExecutor.executeStringTask(new ShareGameTask(this, renrenItem), "");
                return true;
            }
        }
        return false;
    }

    /**
     * buildShareTargets runs first and does not depend on the intent. getExtras() is dereferenced
     * directly, so a non-null intent must carry extras.
     */
    private void loadGameInfo() {
        buildShareTargets();
        renrenLoginHelper = new RenrenLoginHelper(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Bundle.getInt gives 0 when the gameId extra is absent.
            gameId = intent.getExtras().getInt("gameId");

            gameInfo = new GameInfo2(gameId, intent.getExtras().getString("gameName"), intent.getExtras().getString(
                    "iconUrl"), intent.getExtras().getString("introduction"), intent.getExtras().getString("gameClass"));
            contentInput.setText(getString(R.string.egame_share_content, gameInfo.getGameName(), gameInfo.getGameId()));
        }

        // The 140-character watcher is added after setText, so filling in the initial text does
        // not trigger it.
        contentInput.addTextChangedListener(new MaxLengthWatcher(this, 140, contentInput,
                R.string.egame_renren_share_length));
        gameAddress = getString(R.string.egame_share_content_gameaddress, gameInfo.getGameId());
    }

    private void bindListeners() {
        shareList.setOnItemClickListener(this);
    }

    /**
     * The game id is sent as a string extra. The game fields are left out when gameInfo is null,
     * but the current input text is always sent.
     */
    private void openRecommendContacts() {
        Intent intent = new Intent(this, RecommContactsActivity.class);
        if (null != gameInfo) {
            intent.putExtra("gameId", gameInfo.getGameId() + "");
            intent.putExtra("gameName", gameInfo.getGameName());
        }
        intent.putExtra("shareContent", contentInput.getText().toString());
        startActivity(intent);
    }

    /**
     * First tries an installed activity whose name contains "renren". Only when none matches does
     * it fall back to the session from RenrenShareHelper. If both the session key and the access
     * token are valid, the game is shared at once. Otherwise a message is posted to a
     * ShareGameHandler on a newly started HandlerThread, so the handling runs off the main thread.
     */
    private void shareToRenren() {
        if (!tryShareToApp(queryShareIntentTargets(), getString(R.string.egame_renren), "renren")) {
            renren = RenrenShareHelper.getSession(this);

            if (renren.isSessionKeyValid() && renren.isAccessTokenValid()) {
                L.d("wc", renren.isSessionKeyValid() + "");
                RenrenShareHelper.shareGame(this, renren, contentInput.getText().toString(), gameInfo);
            } else {
                final HandlerThread handlerThread = new HandlerThread("handler_thread");
                handlerThread.start();

                final Handler handler = new ShareGameHandler(this, handlerThread.getLooper());

                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Returns the ResolveInfo list for text/plain ACTION_SEND activities, which tryShareToApp
     * iterates. The loop only logs each application label.
     */
    private List queryShareIntentTargets() {
        List<ShareTarget> shareTargetList = new ArrayList<ShareTarget>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < apps.size(); i++) {
            L.d("share",
                    apps.get(i).activityInfo.applicationInfo.loadLabel(pm).toString());
        }
        return apps;
    }

    /**
     * Positions 0 to 3 are always contacts, the two image shares, and the renren entry, in that
     * order, and onItemClick depends on it. After them come entries for two other packages, then
     * the slot package with a synthetic entry after each of its activities, then every remaining
     * app not on the exclusion list.
     */
    private void buildShareTargets() {
        contactsItem = new ShareTarget();
        contactsItem.label = getString(R.string.egame_contacts);
        contactsItem.icon = getResources().getDrawable(R.drawable.egame_icon_address_book);

        renrenItem = new ShareTarget();
        renrenItem.label = getString(R.string.egame_renrenwang);
        renrenItem.icon = getResources().getDrawable(R.drawable.egame_icon_renren);

        yixinItem = new ShareTarget();
        yixinItem.label = getString(R.string.egame_share_toyixin);
        yixinItem.icon = getResources().getDrawable(R.drawable.icon_yixin);

        yixinGroupItem = new ShareTarget();
        yixinGroupItem.label = getString(R.string.egame_share_group);
        yixinGroupItem.icon = getResources().getDrawable(R.drawable.icon_yixin_friends);

        shareAdapter.getItems().add(contactsItem);
        shareAdapter.getItems().add(yixinItem);
        shareAdapter.getItems().add(yixinGroupItem);

        List<ShareTarget> shareTargetList = new ArrayList<ShareTarget>();
        String packageName = "";
        // Set when the renren package is installed. If it has several send activities, the last
        // one's names are kept.
        boolean bo = false;
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo appInfo : apps) {
            packageName = appInfo.activityInfo.packageName + "";
            if ("com.renren.mobile.android".equals(packageName)) {
                renrenItem.packageName = appInfo.activityInfo.packageName + "";
                renrenItem.activityName = appInfo.activityInfo.name + "";
                bo = true;
            }
        }
        // When the package is not installed, fixed names are filled in, so the entry still carries
        // a package and activity name for later matching.
        if (!bo) {
            renrenItem.activityName = "com.renren.mobile.android.publisher.InputPublisherActivity";
            renrenItem.packageName = "com.renren.mobile.android";
        }
        shareAdapter.getItems().add(renrenItem);

        // Each of these three loops adds one entry per resolved activity of its package, so a
        // package with two send activities appears twice.
        for (ResolveInfo appInfo : apps) {
            packageName = appInfo.activityInfo.packageName + "";
            if ("com.sina.weibo".equals(packageName)) {
                ShareTarget sinaShareItem = new ShareTarget();
                sinaShareItem.label = appInfo.loadLabel(pm).toString();
                sinaShareItem.icon = appInfo.loadIcon(pm);
                sinaShareItem.packageName = appInfo.activityInfo.packageName + "";
                sinaShareItem.activityName = appInfo.activityInfo.name + "";
                shareAdapter.getItems().add(sinaShareItem);
            }
        }

        for (ResolveInfo appInfo : apps) {
            packageName = appInfo.activityInfo.packageName + "";
            if ("com.tencent.WBlog".equals(packageName)) {
                ShareTarget tencentShareItem = new ShareTarget();
                tencentShareItem.label = appInfo.loadLabel(pm).toString();
                tencentShareItem.icon = appInfo.loadIcon(pm);
                tencentShareItem.packageName = appInfo.activityInfo.packageName + "";
                tencentShareItem.activityName = appInfo.activityInfo.name + "";
                shareAdapter.getItems().add(tencentShareItem);
            }
        }
        for (ResolveInfo appInfo : apps) {
            packageName = appInfo.activityInfo.packageName + "";
            if ("com.tencent.mm".equals(packageName)) {
                ShareTarget wxShareItem = new ShareTarget();
                wxShareItem.label = appInfo.loadLabel(pm).toString();
                wxShareItem.icon = appInfo.loadIcon(pm);
                wxShareItem.packageName = appInfo.activityInfo.packageName + "";
                wxShareItem.activityName = appInfo.activityInfo.name + "";
                shareAdapter.getItems().add(wxShareItem);
                L.d("", "packgaeName=" + wxShareItem.packageName + ",mName="
                        + wxShareItem.activityName);

                // This synthetic entry has no activity name. One is added after each real activity
                // of the package, and wxFriendItem ends up pointing at the last one. onItemClick
                // recognises it by its label string.
                wxFriendItem = new ShareTarget();
                wxFriendItem.label = getString(R.string.egame_share_wxfriend);
                wxFriendItem.icon = getResources().getDrawable(R.drawable.icon_weixin_friend);
                wxFriendItem.packageName = "com.tencent.mm";
                shareAdapter.getItems().add(wxFriendItem);
            }
        }

        // 加载应用程序列表
        for (int i = 0; i < apps.size(); i++) {
            // 设置应用程序信息
            ShareTarget shareBean = new ShareTarget();
            shareBean.label = apps.get(i).loadLabel(pm).toString();
            shareBean.icon = apps.get(i).loadIcon(pm);
            shareBean.packageName = apps.get(i).activityInfo.packageName + "";
            L.d(
                    "share",
                    apps.get(i).loadLabel(pm).toString() + "--" + apps.get(i).activityInfo.packageName + "--"
                            + apps.get(i).activityInfo.name);
            // Skips packages already shown above, or left out on purpose. activityName is filled
            // in only for entries that are actually added.
            if (!"im.yixin".equals(shareBean.packageName) && !"com.android.bluetooth".equals(shareBean.packageName)
                    && !"com.renren.mobile.android".equals(shareBean.packageName)
                    && !"com.sina.weibo".equals(shareBean.packageName)
                    && !"com.tencent.WBlog".equals(shareBean.packageName)
                    && !"com.tencent.mm".equals(shareBean.packageName)
                    && !"com.qihoo.appstore".equals(shareBean.packageName)) {
                shareBean.activityName = apps.get(i).activityInfo.name + "";
                shareAdapter.getItems().add(shareBean);
            }
        }
        // The items were added directly through getItems(), so the adapter must be told to redraw.
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * imageUrl holds the current input text, not a URL. shareText is the input text when the flag
     * is true, or the game name formatted into a title when it is false. With a non-empty icon
     * URL, the icon is loaded and ShareGameImageLoadListener gets the text and the flag. Otherwise
     * WeChatShare.shareWebpage is called at once with gameAddress, the input text in both text
     * arguments, and no image.
     */
    public void shareGameLink(Context context, boolean isWxFriend) {
        String imageUrl = contentInput.getText().toString();
        if (isWxFriend) {
            shareText = contentInput.getText().toString();
        } else {
            shareText = getString(R.string.egame_share_title_wx, gameInfo.getGameName());
        }
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getIconUrl()) && !gameInfo.getIconUrl().equals("")) {
            ImageLoader.getInstance().loadImage(gameInfo.getIconUrl(),
                    new ShareGameImageLoadListener(this, imageUrl, isWxFriend));
        } else {
            WeChatShare.shareWebpage(this, gameAddress, imageUrl, imageUrl, null, isWxFriend, false); 
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_share_main);
        initViews();
        loadGameInfo();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions 0 to 3 follow the insertion order in buildShareTargets: position 1 shares the
        // image with false and position 2 with true. Unlike the picker dialog, this screen stays
        // open after a tap.
        if (position == 0) {
            openRecommendContacts();
        } else if (position == 1) {
            shareGameImage(false);
        } else if (position == 2) {
            shareGameImage(true);
        } else if (position == 3) {
            shareToRenren();
        } else {
            // From position 4 on, the item decides. Its label picks the link share with true,
            // other entries of the same package use false, and the rest need a non-empty label and
            // their package name, used as a regex, found in the activity name before a
            // ShareGameTask starts. Otherwise a toast names the target.
            ShareTarget shareTarget = shareAdapter.getShareItem(position);
            if (shareTarget != null) {
                if (shareTarget.label.equals(getString(R.string.egame_share_wxfriend))) {
                    shareGameLink(this, true);
                } else if (shareTarget.packageName.equals("com.tencent.mm")
                        && (!shareTarget.label.equals(getString(R.string.egame_share_wxfriend)))) {
                    shareGameLink(this, false);
                } else {
                    Pattern p = Pattern.compile(shareTarget.packageName);
                    Matcher m = p.matcher(shareTarget.activityName);
                    if (!TextUtils.isEmpty(shareTarget.label) && m.find()) { // 安装了应用程序
                        TaskExecutor.executeStringTask(new ShareGameTask(EgameShareGameActivity.this, shareTarget), "");
                    } else
                        ToastUtils.showToast(EgameShareGameActivity.this,
                                getString(R.string.egame_share_game, shareTarget.label));
                }
            } else {
                ToastUtils.showToast(this, R.string.egame_start_share_fail);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the page trait under the game-share source code on every pause, and onResume logs
        // hall time on every resume.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getGameShare());
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
    }
}

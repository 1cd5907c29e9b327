/*
 * Shows a grid of apps that can receive a plain-text send intent, narrowed to a fixed set of known
 * packages, and acts on the one the user taps. onCreate reads the share URL and title from the
 * launching intent, builds the grid, wires the listeners, then queries the package manager and
 * fills the adapter. The query result goes through filterShareTargets, which gives each known
 * package a fixed slot, so the grid order does not depend on the order the query returns. On a
 * tap, the two entries for the slot-0 package start an image load through loadShareImage, other
 * matching targets start a ShareImageTask, and the activity finishes whichever branch ran.
 * shareTitle and shareContent are shared state: readShareArguments writes them and loadShareImage
 * overwrites shareContent.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.branovex.R;
import com.branovex.app.adapter.ShareListAdapter;
import com.branovex.beans.ShareTarget;
import com.branovex.config.AppConfig;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EgameShareActivity extends Activity implements AdapterView.OnItemClickListener{
    String shareContent;
    /**
     * Default link, kept unless the launching intent supplies a non-empty shareurl extra.
     */
    String shareUrl = "http://play.cn";
    String shareTitle = "";
    private GridView shareGridView;
    private ShareListAdapter shareAdapter;
    private String pendingValue = null;

    /**
     * 根据Intent的设置，过滤获得同之匹配的应用程序列表
     */
    private List queryShareTargets(Intent intent) {
        // Each resolved activity becomes its own entry, so a package with several send activities
        // gives several entries. The `+ ""` turns a null name into the text "null" instead of
        // leaving it null.
        List<ShareTarget> shareTargetList = new ArrayList<ShareTarget>();
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo appInfo : apps) {
            // 设置应用程序信息
            ShareTarget shareBean = new ShareTarget();
            shareBean.label = appInfo.loadLabel(pm).toString();
            shareBean.icon = appInfo.loadIcon(pm);
            shareBean.packageName = appInfo.activityInfo.packageName + "";
            shareBean.activityName = appInfo.activityInfo.name + "";
            shareTargetList.add(shareBean);
        }
        return shareTargetList;
    }

    /**
     * Keeps only the recognised packages, in slot order. For example, if the query returns the
     * slot-7 package first and the slot-0 package second, the result is [slot 0, synthetic slot 1,
     * slot 7].
     */
    private List filterShareTargets(List<ShareTarget> targetList) {
        String packageName = "";
        String activityName = "";
        // One slot per recognised target, and the index fixes the display order. A later match for
        // the same slot replaces the earlier one, so only the last resolved activity of a package
        // survives.
        final ShareTarget[] targets = new ShareTarget[8];
        for (ShareTarget t : targetList) {
            packageName = t.packageName;
            activityName = t.activityName;
            if (packageName.equals("com.tencent.mm")) {//微信好友
                // 微信好友
                t.label = "微信好友";
                targets[0] = t;
                L.d("WXshareBean.mName = " + t.activityName);
                // 微信朋友圈
                ShareTarget wxFriendItem = new ShareTarget();
                wxFriendItem.icon = getResources().getDrawable(R.drawable.icon_weixin_friend);
                wxFriendItem.label = "微信朋友圈";
                wxFriendItem.packageName = "com.tencent.mm";
                targets[1] = wxFriendItem;

            } else if (packageName.equals("com.tencent.mobileqq") && activityName.equals("com.tencent.mobileqq.activity.JumpActivity")) {
                t.label = "QQ好友";
                targets[2] = t;
            } else if (packageName.equals("com.qzone")) {
                t.label = "QQ空间";
                targets[3] = t;
            } else if (packageName.equals("com.sina.weibo")) {
                t.label = "新浪微博";
                targets[4] = t;
            } else if (packageName.equals("com.tencent.WBlog")) {
                t.label = "腾讯微博";
                targets[5] = t;
            } else if (packageName.equals("com.renren.mobile.android")) {
                t.label = "人人好友";
                targets[6] = t;
            } else if(packageName.equals("com.android.mms")){
                t.label = "短信";
                targets[7] = t;
            }
        }
        // Empty slots are skipped, so the list holds only packages the query actually returned,
        // plus the synthetic slot-1 entry.
        ArrayList<ShareTarget> filterShareBeans = new ArrayList<ShareTarget>();
        for (ShareTarget t : targets) {
            if (t != null) {
                filterShareBeans.add(t);
            }
        }
        return filterShareBeans;
    }

    /**
     * A missing or empty shareurl keeps the default URL. The title extra is copied as it comes and
     * can become null. If there are no extras at all, the title stays empty. shareContent is
     * formatted last, so it always uses the final title.
     */
    private void readShareArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.getString("shareurl");
            if (!TextUtils.isEmpty(url)) {
                shareUrl = url;
            }
            shareTitle = extras.getString("title");
        }
        shareContent = getString(R.string.egame_share_content,shareTitle);
    }

    private void initGridView(){
        shareGridView = (GridView) findViewById(R.id.gv_sharelist);
        shareAdapter = new ShareListAdapter(this, 2);
        shareGridView.setAdapter(shareAdapter);
    }

    private void bindListeners() {
        shareGridView.setOnItemClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(new ShareCloseListener(this));
    }

    /**
     * Asks for activities that accept ACTION_SEND with text/plain in the default category, filters
     * them, and appends them to the adapter's list. The list is changed directly through
     * getItems(), so notifyDataSetChanged is needed to redraw the grid.
     */
    private void loadShareTargets(){
        Intent intent = new Intent(Intent.ACTION_SEND,null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        List<ShareTarget> shareTargetList = queryShareTargets(intent);
        shareTargetList = filterShareTargets(shareTargetList);
        shareAdapter.getItems().addAll(shareTargetList);
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * A true flag uses the bare title as the text; false formats it with the webview string.
     * shareContent is set before the load starts. ImageLoader.loadImage returns at once and
     * reports later through ShareImageLoadListener, which gets this activity and the flag.
     */
    public void loadShareImage(Context context,boolean isWxFriend) {
        if(isWxFriend){
            shareContent = shareTitle;
        }else{
            shareContent = getString(R.string.egame_share_webview,shareTitle);
        }
        ImageLoader.getInstance().loadImage(AppConfig.shareImageUrl, new ShareImageLoadListener(this,isWxFriend));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_share_select_dialog);
        readShareArguments();
        initGridView();
        bindListeners();
        loadShareTargets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ShareTarget shareTarget = shareAdapter.getShareItem(position);
        if (shareTarget != null) {
            if(shareTarget.packageName.equals("com.tencent.mm") && shareTarget.label.equals("微信朋友圈")){
                loadShareImage(this,true);
            }else if(shareTarget.packageName.equals("com.tencent.mm") && (!shareTarget.label.equals("微信朋友圈"))){
                loadShareImage(this,false);
            }else{
                Pattern p = Pattern.compile(shareTarget.packageName);
                Matcher m = p.matcher(shareTarget.activityName);
                if (!TextUtils.isEmpty(shareTarget.label) && m.find()) { // 安装了应用程序
                    TaskExecutor.executeStringTask(new ShareImageTask(EgameShareActivity.this, shareTarget), "");
                } else{
                    ToastUtils.showToast(EgameShareActivity.this, getString(R.string.egame_share_game, shareTarget.label));
                }
            }
        } else {
            ToastUtils.showToast(this, R.string.egame_start_share_fail);
        }
        // Runs after every branch, so the picker closes even while an image load or task started
        // above is still running.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

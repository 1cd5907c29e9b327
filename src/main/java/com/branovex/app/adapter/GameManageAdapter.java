/*
 * Backs a list of games in one of three modes (installed, collected, updatable) and binds each
 * row's texts, icon and action listeners according to the mode. Rows can be expanded to reveal an
 * extra action area, one at a time. The adapter keeps the expanded index and view,
 * ItemClickListener flips GameInfo.expanded and calls animateExpand, and ExpandAnimationListener
 * calls ensureVisible afterwards. The listener classes reach back into the package-private fields
 * (activity, gameList, downloadService, handler, listView) to act on a row. A database is opened
 * in the constructor and is closed by release.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.device.FormatUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.R;
import com.branovex.app.service.DatabaseManager;
import com.branovex.beans.GameInfo;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.MoreViewAnimation;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class GameManageAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Raw list of GameInfo; getView and the listeners cast each element, so an element of any
     * other type fails at the cast.
     */
    List gameList;

    public int mode = 1;// 1-已安装,2-关注的,3-更新的

    ImageLoader imageLoader;

    /**
     * Opened in the constructor; listeners use it to remove collect and upgrade records.
     */
    DatabaseManager downloadService = null;

    /**
     * Any message sent to this handler only triggers notifyDataSetChanged; AppSizeCallback uses it
     * once a size has been computed.
     */
    UpdateHandler handler = new UpdateHandler(this);

    // animation start;
    ListView listView;

    /**
     * Last visible list position, captured by ItemClickListener at tap time and read later by
     * ensureVisible.
     */
    public int lastVisiblePosition;

    /**
     * Negative bottom margin that hides the extra area of a collapsed row; -1 means not yet
     * measured, and the first getView sets it once.
     */
    public int expandOffset = -1;

    /**
     * Index of the expanded row, or -1 when none is open; CancelCollectConfirmListener shifts it
     * when rows above it are removed.
     */
    int expandedPosition = -1;

    /**
     * View of the expanded row, kept so it can be collapsed when another row opens.
     */
    View expandedView = null;

    // animation end;

    public GameManageAdapter(Activity activity, int mode, ListView listView) {
        this.activity = activity;
        gameList = new ArrayList<GameInfo>();
        this.mode = mode;
        imageLoader = ImageLoader.getInstance();
        downloadService = new DatabaseManager(activity);
        downloadService.openDatabase();
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; the holder saved as the tag
        // spares later findViewById calls.
        if (converView == null) {
            holder = new ViewHolder(this);
            converView = LayoutInflater.from(activity).inflate(R.layout.egame_game_download_item, null);
            holder.mainLayout = (RelativeLayout) converView.findViewById(R.id.main);
            holder.moreLayout = (LinearLayout) converView.findViewById(R.id.more);
            holder.firstStub = (ViewStub) converView.findViewById(R.id.first);
            // The first stub is always inflated for the first action, but the second stub is
            // inflated and action2Text looked up only in update mode (3).
            holder.firstStub.inflate();
            holder.action1Text = (TextView) converView.findViewById(R.id.action1);
            if (mode == 3) {
                holder.secondStub = (ViewStub) converView.findViewById(R.id.second);
                holder.secondStub.inflate();
                holder.action2Text = (TextView) converView.findViewById(R.id.action2);
            }
            holder.icon = (ImageView) converView.findViewById(R.id.icon);
            holder.firstLine = (TextView) converView.findViewById(R.id.first_line);
            holder.secondLine = (TextView) converView.findViewById(R.id.second_line);
            holder.versionName = (TextView) converView.findViewById(R.id.tv_versionName);
            holder.downloadButton = (RelativeLayout) converView.findViewById(R.id.downloadBtn);
            holder.stateIcon = (ImageView) converView.findViewById(R.id.state_ig);
            holder.stateText = (TextView) converView.findViewById(R.id.state_content);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        GameInfo info = (GameInfo) gameList.get(position);

        holder.firstLine.setText(info.name); // 名称
        holder.versionName.setText(info.versionName); // 版本号

        if (expandOffset == -1) {
            // Measured once against the screen width minus 8dp; a height spec of 0 is UNSPECIFIED,
            // so the area reports its natural height. The offset is that height negated plus 5dp,
            // e.g. 100px tall with 5dp = 10px gives -90.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(activity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(activity, 8.0F), View.MeasureSpec.EXACTLY);
            holder.moreLayout.measure(widthSpec, 0);
            expandOffset = -holder.moreLayout.getMeasuredHeight() + DensityUtil.dip2px(activity, 5.0F);
        }

        LinearLayout.LayoutParams mlayoutParams = (LinearLayout.LayoutParams) holder.moreLayout.getLayoutParams();
        // Recycled views keep their old margin and visibility, so both states are set here from
        // the item's flag, and an expanded row also becomes expandedView.
        if (((GameInfo) gameList.get(position)).expanded) {
            mlayoutParams.bottomMargin = 0;
            holder.moreLayout.setVisibility(View.VISIBLE);
            expandedView = converView;
        } else {
            mlayoutParams.bottomMargin = expandOffset;
            holder.moreLayout.setVisibility(View.GONE);
        }
        // Listeners are built on each bind so that they capture this position and item, not those
        // of the row the view was recycled from.
        converView.setOnClickListener(new ItemClickListener(this, converView, position));

        holder.action1Text.setOnClickListener(createPrimaryListener(holder, info));

        holder.downloadButton.setOnClickListener(createRowButtonListener(holder, info, position));

        // Installed games get their size from showAppSize and their icon from the installed
        // package rather than from a URL.
        if (mode == 1) {
            showAppSize(holder.secondLine, info);
            CheckBoxViewUtils.setTextDrawable(activity, holder.action1Text, R.drawable.egame_icon_drop_uninstall);
            holder.action1Text.setText(activity.getResources().getString(R.string.manager_uninstall));
            holder.stateIcon.setBackgroundResource(GameDownloadUtil.getDownloadIcon(3, 1));
            holder.stateText.setText(GameDownloadUtil.getActionLabel(3));
            holder.stateText.setTextColor(GameDownloadUtil.getStatusColor(activity, 3, 1));
            Drawable appDrawable = CommonUtil.getAppDrawable(activity, info.packageName);
            holder.icon.setImageDrawable(appDrawable);
        } else if (mode == 2) {
            holder.versionName.setText(info.versionName);
            holder.secondLine.setText(FormatUtils.formatFileSize(activity, info.size));
            holder.stateIcon.setBackgroundResource(R.drawable.egame_icon_list_cancel);
            holder.stateText.setText(activity.getResources().getString(R.string.egame_manage_cancel_collect));
            holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_reply_list_state));
            imageLoader.displayImage(info.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION,
                    new ImageLoaderCallBack(activity));
        } else if (mode == 3) {
            holder.versionName
                    .setText(Html.fromHtml(info.oldVersionName + " -> " + "<font color='#68bb43'>最新版" + info.versionName + "</font>"));
            holder.action2Text.setOnClickListener(createSecondaryListener(holder, info));
            holder.secondLine.setText(FormatUtils.formatFileSize(activity, info.size));
            if (CommonUtil.isEmptyOptString(info.detailInfo)) {
                holder.firstStub.setVisibility(View.GONE);
            } else {
                holder.firstStub.setVisibility(View.VISIBLE);
            }
            holder.action2Text.setText(activity.getResources().getString(R.string.egame_manage_egnore));
            CheckBoxViewUtils.setTextDrawable(activity, holder.action2Text, R.drawable.egame_icon_drop_ignore);
            holder.stateText.setText(activity.getResources().getString(info.stateTextRes));
            holder.stateText.setTextColor(activity.getResources().getColor(info.stateColorRes));
            holder.stateIcon.setBackgroundResource(info.stateIconRes);
            imageLoader.displayImage(info.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION,
                    new ImageLoaderCallBack(activity));
        }

        return converView;
    }

    /**
     * First action: launch in installed mode, open details in collected and update modes; any
     * other mode returns null, so the view gets no click listener.
     */
    private OnClickListener createPrimaryListener(ViewHolder holder, GameInfo gameInfo) {
        OnClickListener listener = null;
        switch (mode) {
            case 1:
                listener = new LaunchAppListener(this, gameInfo);
                break;
            case 2:
            case 3:
                listener = new OpenDetailListener(this, gameInfo);
                break;
        }
        return listener;
    }

    /**
     * Second action: download in collected mode, ignore update in update mode; getView installs it
     * only in update mode, the only mode where action2Text exists.
     */
    private OnClickListener createSecondaryListener(ViewHolder holder, GameInfo gameInfo) {
        OnClickListener listener = null;
        switch (mode) {
            case 2:
                listener = new DownloadListener(this, gameInfo);
                break;
            case 3:
                listener = new IgnoreUpdateListener(this, gameInfo);
                break;
        }
        return listener;
    }

    /**
     * Row button: uninstall, cancel collect (given the position so the expanded index can be kept
     * up to date), or upgrade, chosen by mode.
     */
    private OnClickListener createRowButtonListener(ViewHolder holder, GameInfo gameInfo, int position) {
        OnClickListener listener = null;
        switch (mode) {
            case 1:
                listener = new UninstallAppListener(this, gameInfo);
                break;
            case 2:
                listener = new CancelCollectListener(this, gameInfo, position);
                break;
            case 3:
                listener = new UpgradeListener(this, gameInfo);
                break;
        }
        return listener;
    }

    public List getList() {
        return gameList;
    }

    /**
     * Uses the cached size text when there is one; otherwise it starts an async computation whose
     * callback stores the text and refreshes the list, so the size appears on the next bind, not
     * now.
     */
    public void showAppSize(final TextView sizeView, final GameInfo info) {
        if (TextUtils.isEmpty(info.sizeText)) {
            CommonUtil.computeAppSizeAsyn(info.packageName, new AppSizeCallback(this, info), activity);
        } else {
            sizeView.setText(info.sizeText);
        }
    }

    /**
     * Replaces the list reference without copying it or notifying; the list only redraws after
     * notifyDataSetChanged.
     */
    public void setList(List list) {
        gameList = list;
    }

    /**
     * Closes the database opened in the constructor.
     */
    public void release() {
        if (downloadService != null)
            downloadService.close();
    }

    // animation start
    public void clearExpanded() {
        // Only resets the index; expandedView and the items' expanded flags are left as they are.
        expandedPosition = -1;
    }

    /**
     * When the tapped row is at or below the last position visible at tap time, the selection
     * jumps down, e.g. first visible 3 and last 7: row 7 gives offset 0 and selects 5, row 8 gives
     * offset -1 and selects 6.
     */
    void ensureVisible(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisible = lastVisiblePosition;
        int offset = lastVisible - position;
        if (offset < 1) {
            listView.setSelection(firstVisiblePosition + 2 - offset);
        }
    }

    /**
     * Replaces any animation on the view with a MoreViewAnimation in the given mode
     * (ItemClickListener passes 0 to expand and 1 to collapse). The parameter hides the adapter's
     * list mode field, and the attached listener scrolls after an expand.
     */
    public void animateExpand(View itemView, int mode, int position) {
        itemView.setAnimation(null);
        Animation animation = new MoreViewAnimation(itemView, mode, expandOffset);
        animation.setAnimationListener(new ExpandAnimationListener(this, false, itemView, position, mode));
        itemView.setAnimation(animation);
        itemView.startAnimation(animation);
    }

    /**
     * Forwards a message with what 3 and the package name under registry key 2; both update
     * listeners call this after they remove an upgrade entry.
     */
    void sendUpdateMessage(String packageName) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = packageName;
        HandlerRegistry.forward(2, msg);
    }
}

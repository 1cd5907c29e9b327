/*
 * Adapter for a list of games in which each row shows an icon, name, version and size, and a tap
 * opens or closes a menu of five action buttons under the row. getView styles the buttons in one
 * of three modes, chosen from the adapter's gameType and the item's gameType. It also attaches
 * fresh listeners that open the app, open its detail page on a tab, or start an update. Open state
 * is kept twice: in each GameInfo.expanded flag, which getView reads, and in
 * expandedPosition/expandedView, which the row click listener uses to animate the previously open
 * row shut.
 */
package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.device.InstallChecker;
import com.branovex.R;
import com.branovex.app.EgameApplication;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameListBean;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.MoreViewAnimation;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadAdapter extends BaseAdapter {
    Activity activity;

    /**
     * Holds GameInfo objects in list order; positions used by getView and the click listeners
     * index straight into it, and callers fill it through getItems.
     */
    List items;

    ImageLoader imageLoader;

    /**
     * Index of the row whose menu is open, or -1 when none is; onClick resets it when it no longer
     * fits the list.
     */
    int expandedPosition = -1;

    /**
     * Row view of the open item; getView points it at whichever recycled view currently shows an
     * expanded item, so that view can be animated shut later.
     */
    View expandedView = null;

    ListView listView;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the adapter, and refreshes run there.
     */
    RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * Each action button has a pair of icons: the first for the enabled state, the "Unusual" one
     * for the disabled state; initDrawables loads them and sets their bounds.
     */
    private Drawable infoDrawable, infoUnusualDrawable;

    private Drawable commentaryDrawable, commentaryUnusualDrawable, dataDrawable, dataUnusualDrawable;

    Drawable renewalDrawable, renewalUnusualDrawable;

    private Drawable uninstallDrawable, uninstallUnusualDrawable;

    /**
     * Passed on to GameDownloadUtil.handleGameAction when an update is started.
     */
    String sourceCode;

    /**
     * Negative bottom margin for the menu; -1 means not measured yet, and getView measures it once
     * from the first row it binds. Example: a 120px menu where 5dp is 10px gives -120 + 10 = -110.
     */
    public int menuOffset = -1;

    /**
     * Last visible list position captured when a row is tapped, before the animation shifts the
     * layout; keepPositionVisible reads it when the expand animation ends.
     */
    public int lastPosition;
    /**
     * 1 makes getView choose mode 100 or 101 and makes the download button open the app; any other
     * value chooses mode 102 and opens the detail page instead.
     */
    public int gameType;

    public GameDownloadAdapter(Activity activity, ListView lv, int gameType, String sourceCode) {
        this.activity = activity;
        items = new ArrayList();
        imageLoader = ImageLoader.getInstance();
        listView = lv;
        this.gameType = gameType;
        this.sourceCode = sourceCode;
        // Drawables are prepared here so every button has icons with bounds before the first
        // getView.
        initDrawables();
    }

    /**
     * 应用大小计算完成后保存结果并刷新列表
     */
    private class AppSizeCallback2 implements CommonUtil.AppSizeListener {

        private final GameInfo info;

        AppSizeCallback2(GameInfo info) {

            this.info = info;
        }

        @Override
        public void onComputeSizeSuccess(long size) {
            // Stores the formatted size on the item, so the next bind takes showAppSize's else
            // branch instead of computing again.
            info.sizeText = FormatUtils.formatFileSize(activity, size);
            // Posting through the handler runs the refresh on the handler's thread, whichever
            // thread delivers this callback.
            refreshHandler.sendEmptyMessage(0);
        }

    }

    /**
     * 收到消息时刷新列表
     */
    static class RefreshHandler extends android.os.Handler {

        RefreshHandler(GameDownloadAdapter owner) {
            this.owner = owner;
        }

        final GameDownloadAdapter owner;

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, just rebinds the visible rows.
            owner.notifyDataSetChanged();
        }

    }

    /**
     * 展开/收起动画结束后，可再次执行点击，并在展开时保持该项可见
     */
    class ExpandAnimationListener2 implements Animation.AnimationListener {

        private View view;
        private boolean autoClick;
        private int position;
        private int mode;

        /**
         * 展开操作
         * 
         * @param autoClick
         *            是否动画完成后，执行view的click事件
         * @param v
         * @param p
         * @param mode
         *            0 时动画结束后保持该项可见
         */
        public ExpandAnimationListener2(boolean autoClick, View v, int p, int mode) {
            this.autoClick = false;
            view = v;
            this.autoClick = autoClick;
            position = p;
            this.mode = mode;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Set when a tap came in while this row was still animating; the tap is replayed once
            // the running animation ends, so it is handled rather than lost.
            if (autoClick) {
                view.performClick();
            }
            // animateArrow passes its direction here, so only an expand (0) scrolls; replayed taps
            // use mode 2 and collapses use 1, and neither scrolls.
            if (mode == 0) {
                keepPositionVisible(position);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * 展开item动画
     * 
     * @param view
     * @param direction
     *            0==展开|1==收起
     */
    public void animateArrow(View view, int direction, int position) {
        // Direction 0 shows the up arrow for an open menu; any other value shows the down arrow.
        if (direction == 0) {
            ((ImageView) view.findViewById(R.id.arrow)).setImageResource(R.drawable.egame_icon_dropdown_gray_top);
        } else {
            ((ImageView) view.findViewById(R.id.arrow)).setImageResource(R.drawable.egame_icon_dropdown_gray);
        }
        // Drops any previous animation so the row holds the new one, which onClick inspects to
        // tell whether an animation is still running.
        view.setAnimation(null);
        // expand option menu
        Animation expandAnimation = new MoreViewAnimation(view, direction, menuOffset);
        // autoClick is false here: this listener only scrolls, and only when direction is 0.
        expandAnimation.setAnimationListener(new ExpandAnimationListener2(false, view, position,
                direction));
        view.setAnimation(expandAnimation);
        view.startAnimation(expandAnimation);
    }

    /**
     * itemclick listener选项
     * 
     * 
     */

    class ItemClickListener2 implements View.OnClickListener {

        private View view = null;
        private int position = -1;

        /**
         * @param view
         * @param position
         */
        public ItemClickListener2(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            L.d("mygame", "pname=" + ((GameInfo) items.get(position)).packageName);
            // Captured now because the visible range can change while the menu animates.
            lastPosition = listView.getLastVisiblePosition();
            // After the list shrinks, the stored index can point past the end; clearing it keeps
            // items.get(expandedPosition) below in range.
            if (expandedPosition >= items.size()) {
                expandedPosition = -1;
                expandedView = null;
            }
            Animation anim = view.getAnimation();
            // While this row is mid-animation, no new animation starts; the running one gets a
            // listener that replays this tap at its end.
            if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                anim.setAnimationListener(new ExpandAnimationListener2(true, view, position, 2));
            } else {
                if (expandedPosition != -1) { // collapse former item
                    // Tapping the open row again closes it and leaves nothing open.
                    if (position == expandedPosition) { // must be visible
                        ((GameInfo) items.get(position)).expanded = false;
                        animateArrow(view, 1, position);
                        expandedPosition = -1;
                        expandedView = null;
                    } else {
                        ((GameInfo) items.get(expandedPosition)).expanded = false;
                        ((GameInfo) items.get(position)).expanded = true;
                        // The old open row is animated shut only when it may still be on screen,
                        // allowing two rows above the first visible one. Otherwise only its flag
                        // is cleared, and getView binds it closed when it comes back. Example:
                        // first visible 10 and old open row 8 give 8 + 2 >= 10, so it animates.
                        if (expandedView != null
                                && expandedPosition + 2 >= listView
                                        .getFirstVisiblePosition()// maybe
                                                                  // visible
                                && expandedPosition <= listView.getLastVisiblePosition()) {
                            // With direction 1 the listener never scrolls, so the position passed
                            // here has no effect.
                            animateArrow(expandedView, 1, position);
                        }
                        expandedView = view;
                        expandedPosition = position;
                        animateArrow(view, 0, position);
                    }
                } else { // no former item expanded
                    ((GameInfo) items.get(position)).expanded = true;
                    expandedPosition = position;
                    expandedView = view;
                    animateArrow(view, 0, position);
                }
            }
        }
    }

    /**
     * 动画结束后，滚动listview，使点击item仍可见.
     * 
     * @param position
     */
    final void keepPositionVisible(int position) {
        int firstPosition = listView.getFirstVisiblePosition();
        // This local shadows the field: it marks two rows above the last position captured at tap
        // time.
        int lastPosition = this.lastPosition - 1 - 1;
        L.d("mygame", "firstPosition=" + firstPosition + "--lastPosition="
                + this.lastPosition + "--position=" + position);
        // Scrolls only when the tapped row is at or below that mark, moving the top row down by
        // the overshoot plus two. Example: first visible 0 and captured last 9 make the mark 7;
        // tapping row 8 gives 7 - 8 = -1, and setSelection(0 + 2 + 1) puts row 3 at the top.
        if (lastPosition - position < 1) {
            listView.setSelection(firstPosition + (1 - (lastPosition - position)) + 1);
        }
    }

    public List getItems() {
        // Returns the adapter's own list, not a copy, so changes to it appear on the next refresh.
        return items;
    }

    public void resetExpanded() {
        // Only the index is cleared; expandedView and the items' expanded flags keep their values.
        expandedPosition = -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the game.
        return position;
    }

    /**
     * Sets the icon, state and action button styles for the given mode (100, 101 or 102).
     * @param action
     * @param info
     * @param holder 
     * */
    private void bindActionButtons(int action, GameInfo info, ViewHolder2 holder) {
        // Mode 100 enables action1 to action4, and action5 only when the application holds a bean
        // for this package; mode 101 enables only action2; mode 102 enables action1, action3 and
        // action4. Modes 100 and 101 take the icon from the installed package and show the play
        // state, while 102 loads it from iconUrl and shows the detail state. Any other mode
        // changes nothing.
        switch (action) {
            case 100: {
                holder.icon.setBackgroundDrawable(CommonUtil.getAppDrawable(activity,
                        info.packageName));

                holder.stateIcon.setBackgroundResource(R.drawable.egame_user_center_btn_play);
                holder.stateText.setText(R.string.egame_manage_playgame);
                setActionState(holder.action1, true);
                setSecondActionState(holder.action2, true);
                applyActionStyle(holder.action3, true, commentaryDrawable,
                        commentaryUnusualDrawable);
                applyActionStyle(holder.action4, true, dataDrawable, dataUnusualDrawable);
                // This is the same package test the update listener relies on when it searches
                // EgameApplication's beans.
                if (EgameApplication.getInstance().hasBeanWithCode(info.packageName)) {
                    applyActionStyle(holder.action5, true, renewalDrawable, renewalUnusualDrawable);
                } else {
                    applyActionStyle(holder.action5, false, renewalDrawable, renewalUnusualDrawable);
                }
                break;
            }
            case 101: {

                holder.icon.setBackgroundDrawable(CommonUtil.getAppDrawable(activity,
                        info.packageName));
                holder.stateIcon.setBackgroundResource(R.drawable.egame_user_center_btn_play);
                holder.stateText.setText(R.string.egame_manage_playgame);
                setActionState(holder.action1, false);
                setSecondActionState(holder.action2, true);
                applyActionStyle(holder.action3, false, commentaryDrawable,
                        commentaryUnusualDrawable);
                applyActionStyle(holder.action5, false, renewalDrawable, renewalUnusualDrawable);
                applyActionStyle(holder.action4, false, dataDrawable, dataUnusualDrawable);
                break;
            }
            case 102: {
                ImageLoader.getInstance().displayImage(info.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
                holder.stateIcon.setBackgroundResource(R.drawable.egame_icon_list_detail);
                holder.stateText.setText(R.string.egame_tab_gameinfo);
                setActionState(holder.action1, true);
                setSecondActionState(holder.action2, false);
                applyActionStyle(holder.action5, false, renewalDrawable, renewalUnusualDrawable);
                applyActionStyle(holder.action3, true, commentaryDrawable,
                        commentaryUnusualDrawable);
                applyActionStyle(holder.action4, true, dataDrawable, dataUnusualDrawable);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Enables or disables the info action.
     * <p>
     * 
     * @param v
     * @param available true
     *            enabled
     */

    private void setActionState(TextView v, boolean available) {
        // Uses the info icon pair.
        applyActionStyle(v, available, infoDrawable, infoUnusualDrawable);

    }

    /**
     * Applies top drawable, text color, background and enabled state.
     * <p>
     * 
     * @param view
     * @param available
     * @param normalIcon
     * @param scrollIcon
     */
    private void applyActionStyle(TextView view, boolean available, Drawable normalIcon, Drawable scrollIcon) {
        // Enabled: opaque white text, the normal icon on top and the menu selector background.
        if (available) {
            view.setTextColor(Color.argb(255, 255, 255, 255));
            view.setCompoundDrawables(null, normalIcon, null, null);
            view.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.egame_mange_menu_selector));
            view.setEnabled(true);

        } else {
            // Disabled: white text at alpha 120 of 255, the alternate icon and a gray background.
            view.setTextColor(Color.argb(120, 255, 255, 255));

            view.setCompoundDrawables(null, scrollIcon, null, null);
            view.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.egame_shape_corners_trans_gray));
            // A disabled view does not pass taps to its click listener, so the listener set in
            // getView stays attached but does not fire.
            view.setEnabled(false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder;
        // A new row is built only when there is no view to recycle; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder2(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.egame_game_download_item,
                    null);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.main);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.more);
            holder.firstStub = (ViewStub) convertView.findViewById(R.id.first);
            // Every stub is inflated at once so each actionN view exists in every row; each action
            // lookup follows its stub's inflate because the view exists only after it.
            holder.firstStub.inflate();
            holder.action1 = (TextView) convertView.findViewById(R.id.action1);
            holder.secondStub = (ViewStub) convertView.findViewById(R.id.second);
            holder.secondStub.inflate();
            holder.action2 = (TextView) convertView.findViewById(R.id.action2);
            holder.commentStub = (ViewStub) convertView.findViewById(R.id.comment);
            holder.commentStub.inflate();
            holder.action3 = (TextView) convertView.findViewById(R.id.action3);
            holder.strategiesStub = (ViewStub) convertView.findViewById(R.id.strategies);
            holder.strategiesStub.inflate();
            holder.action4 = (TextView) convertView.findViewById(R.id.action4);
            holder.updateStub = (ViewStub) convertView.findViewById(R.id.update);
            holder.updateStub.inflate();
            holder.action5 = (TextView) convertView.findViewById(R.id.action5);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.firstLine = (TextView) convertView.findViewById(R.id.first_line);
            holder.secondLine = (TextView) convertView.findViewById(R.id.second_line);
            holder.versionName = (TextView) convertView.findViewById(R.id.tv_versionName);
            holder.downloadButton = (RelativeLayout) convertView.findViewById(R.id.downloadBtn);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_ig);
            holder.stateText = (TextView) convertView.findViewById(R.id.state_content);
            // The arrow is made visible once per new row; later binds only swap its image.
            convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        GameInfo info = (GameInfo) items.get(position);
        holder.firstLine.setText(info.name);
        holder.versionName.setText(info.versionName);
        // Example: adapter gameType 1 and item gameType 2 give mode 100; adapter 1 with any other
        // item type gives 101; any other adapter type gives 102.
        if (gameType == 1 && info.gameType == 2) {
            bindActionButtons(100, info, holder);
        } else if (gameType == 1 && info.gameType != 2) {
            bindActionButtons(101, info, holder);
        } else {
            bindActionButtons(102, info, holder);
        }

        // Measured only once: width exactly the screen width minus 8dp, height spec 0, which is
        // UNSPECIFIED, so the menu takes its natural height; the offset is that height negated
        // plus 5dp.
        if (menuOffset == -1) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(activity.getWindowManager()
                    .getDefaultDisplay().getWidth() - DensityUtil.dp2px(activity, 8.0F),
                    View.MeasureSpec.EXACTLY);
            holder.moreLayout.measure(widthSpec, 0);
            int height = holder.moreLayout.getMeasuredHeight();
            menuOffset = -height + DensityUtil.dp2px(activity, 5.0F);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.moreLayout
                .getLayoutParams();
        // The item's flag, not expandedPosition, decides the bound state: open rows get margin 0
        // and a visible menu, closed rows the negative offset and a gone menu.
        if (((GameInfo) items.get(position)).expanded) {
            layoutParams.bottomMargin = 0;
            holder.moreLayout.setVisibility(View.VISIBLE);
            ImageView arrow = ((ImageView) convertView.findViewById(R.id.arrow));
            arrow.setImageResource(R.drawable.egame_icon_dropdown_gray_top);
            // Points expandedView at the view now showing the open item, since recycling may have
            // moved it.
            expandedView = convertView;
        } else {
            layoutParams.bottomMargin = menuOffset;
            holder.moreLayout.setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.arrow))
                    .setImageResource(R.drawable.egame_icon_dropdown_gray);
        }

        // Listeners are recreated on each bind so they carry this position and item rather than
        // those of the item the view showed before.
        convertView.setOnClickListener(new ItemClickListener2(convertView, position));
        // createOpenClickListener returns MyGameActionClickListener: the download button opens the
        // app when gameType is 1 and the detail page otherwise.
        holder.downloadButton.setOnClickListener(createOpenClickListener(holder, info, position));
        // Each call passes the detail tab, then the recorded click type: action1 opens tab 0 and
        // records 1, action3 opens tab 1 and records 3, action4 opens tab 2 and records 5.
        holder.action1.setOnClickListener(createActionClickListener(holder, info, 0, 1));
        holder.action3.setOnClickListener(createActionClickListener(holder, info, 1, 3));
        holder.action4.setOnClickListener(createActionClickListener(holder, info, 2, 5));
        holder.action5.setOnClickListener(createUpdateClickListener(holder, info));
        // Shows the cached size, or starts computing it.
        showAppSize(holder.secondLine, info);
        // Replaces the plain version set above with the formatted version string.
        holder.versionName.setText(String.format(
                activity.getResources().getString(R.string.egame_version_code), info.versionName));
        // createDetailClickListener returns MyGameOpenClickListener, so action2 launches the
        // installed app.
        holder.action2.setOnClickListener(createDetailClickListener(holder, info));
        holder.stateText.setTextColor(GameDownloadUtil.getStatusColor(activity, 3, 1));

        // The stub is already inflated, so this hides the layout it inflated, on every row.
        holder.strategiesStub.setVisibility(View.GONE);
        return convertView;
    }

    private View.OnClickListener createDetailClickListener(final ViewHolder2 holder, final GameInfo info) {
        return new MyGameOpenClickListener(info);

    }

    private View.OnClickListener createOpenClickListener(final ViewHolder2 holder, final GameInfo info,
            int action) {
        return new MyGameActionClickListener(info);
    }

    /**
     * Opens the game detail page on the given tab and records the click type.
     * 
     * @param holder
     * @param info
     * @param source
     *            tab passed to the detail page
     * @param action
     *            recorded click type
     * @return
     */
    private View.OnClickListener createActionClickListener(final ViewHolder2 holder,
            final GameInfo info, final int source, final int action) {

        // The constructor takes action before source, so the two arguments are passed in its order
        // here.
        return new MyGameDetailClickListener(info, action, source);
    }

    /**
     * 版本更新按钮的点击listener.
     * 
     * @param holder
     * @param info
     * @return
     */
    private View.OnClickListener createUpdateClickListener(final ViewHolder2 holder,
            final GameInfo info) {
        // The holder is passed so the listener can disable action5 after starting the update.
        return new MyGameUpdateClickListener(info, holder);
    }

    /**
     * Enables or disables the uninstall action.
     * 
     * @param t
     * @param available
     */
    private void setSecondActionState(TextView t, boolean available) {
        // Uses the uninstall icon pair.
        applyActionStyle(t, available, uninstallDrawable, uninstallUnusualDrawable);
    }

    private void initDrawables() {

        // setCompoundDrawables draws with the bounds already set on each drawable, so every icon
        // gets bounds below.
        infoDrawable = activity.getResources().getDrawable(R.drawable.egame_icon_drop_info);
        infoUnusualDrawable = activity.getResources().getDrawable(
                R.drawable.egame_home_chosen_icon_detail_unusual);

        uninstallDrawable = activity.getResources().getDrawable(R.drawable.egame_icon_drop_uninstall);
        uninstallUnusualDrawable = activity.getResources().getDrawable(
                R.drawable.egame_icon_drop_uninstall_unusual);

        infoDrawable.setBounds(0, 0, infoDrawable.getMinimumWidth(), infoDrawable.getMinimumHeight());
        renewalDrawable = activity.getResources()
                .getDrawable(R.drawable.egame_home_chosen_icon_renewal_normal);
        renewalUnusualDrawable = activity.getResources().getDrawable(
                R.drawable.egame_home_chosen_icon_renewal_unusual);

        commentaryDrawable = activity.getResources()
                .getDrawable(R.drawable.egame_home_chosen_icon_commentary);
        commentaryUnusualDrawable = activity.getResources().getDrawable(
                R.drawable.egame_home_chosen_icon_commentary_unusula);

        dataDrawable = activity.getResources().getDrawable(R.drawable.egame_home_chosen_icon_data);
        dataUnusualDrawable = activity.getResources().getDrawable(
                R.drawable.egame_home_chosen_icon_data_unusula);

        infoUnusualDrawable.setBounds(0, 0, infoUnusualDrawable.getMinimumWidth(),
                infoUnusualDrawable.getMinimumHeight());
        // Both uninstall icons take their size from infoUnusualDrawable, and renewalDrawable takes
        // only its height from it.
        uninstallDrawable.setBounds(0, 0, infoUnusualDrawable.getMinimumWidth(),
                infoUnusualDrawable.getMinimumHeight());
        uninstallUnusualDrawable.setBounds(0, 0, infoUnusualDrawable.getMinimumWidth(),
                infoUnusualDrawable.getMinimumHeight());
        renewalDrawable.setBounds(0, 0, renewalDrawable.getMinimumWidth(),
                infoUnusualDrawable.getMinimumHeight());
        renewalUnusualDrawable.setBounds(0, 0, renewalUnusualDrawable.getMinimumWidth(),
                renewalUnusualDrawable.getMinimumHeight());
        commentaryDrawable.setBounds(0, 0, commentaryDrawable.getMinimumWidth(),
                commentaryDrawable.getMinimumHeight());
        commentaryUnusualDrawable.setBounds(0, 0, commentaryUnusualDrawable.getMinimumWidth(),
                commentaryUnusualDrawable.getMinimumHeight());
        dataDrawable.setBounds(0, 0, dataDrawable.getMinimumWidth(), dataDrawable.getMinimumHeight());
        dataUnusualDrawable.setBounds(0, 0, dataUnusualDrawable.getMinimumWidth(),
                dataUnusualDrawable.getMinimumHeight());

    }

    public void showAppSize(TextView t, GameInfo gameInfo) {

        // With no cached size, the TextView is left as it is; the callback stores sizeText and
        // triggers a refresh, whose rebind then takes the else branch.
        if (TextUtils.isEmpty(gameInfo.sizeText)) {
            CommonUtil.computeAppSizeAsyn(gameInfo.packageName, new AppSizeCallback2(gameInfo),
                    activity);
        } else {
            t.setText(gameInfo.sizeText);
        }
    }

    private class MyGameDetailClickListener implements View.OnClickListener {

        private final GameInfo info;
        private final int action;
        private final int source;

        MyGameDetailClickListener(GameInfo info, int action, int source) {
            this.info = info;
            this.action = action;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            // Without an item or a detail URL the tap does nothing, and nothing is recorded.
            if (info != null && !TextUtils.isEmpty(info.detailUrl)) {
                // Recorded before the URL check, so a tap with an invalid URL is still logged.
                RecordLogUtil.recordMyGameClick(activity, String.valueOf(action));
                // A valid URL opens the detail page on the tab given as source; otherwise a toast
                // reports the bad URL.
                if (CommonUtil.checkUrl(info.detailUrl)) {
                    InstallChecker.launchActivity(
                            activity,
                            GameDetailFragmentActivity.class,
                            GameDetailFragmentActivity.buildArgsWithTab(info.gameId, info.name,
                                    info.detailUrl, SourceUtils.getUserCenter(),
                                    "737", source));
                } else {
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.egame_mycenter_url_illeager),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private class MyGameOpenClickListener implements View.OnClickListener {
         
        private final GameInfo info;

        MyGameOpenClickListener(GameInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Records click type 2, then launches the installed app by package name.
            RecordLogUtil.recordMyGameClick(activity, String
                    .valueOf(2));
            InstallChecker.openApp(activity, info.packageName);

        }
    }

    private class MyGameActionClickListener implements View.OnClickListener {
        private final GameInfo info;

        MyGameActionClickListener(GameInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            RecordLogUtil.recordMyGameClick(activity, String
                    .valueOf(0));

            // gameType 1 just launches the app; otherwise the detail page opens, without a tab, if
            // the item has a detail URL.
            if (gameType == 1) {
                InstallChecker.openApp(activity, info.packageName, null);
            } else {
                if (info != null && !TextUtils.isEmpty(info.detailUrl)) {
                    // This path records two clicks: 0 above and 1 here.
                    RecordLogUtil.recordMyGameClick(activity, String
                            .valueOf(1));

                    InstallChecker.launchActivity(activity, GameDetailFragmentActivity.class,
                            GameDetailFragmentActivity.buildArgs(info.gameId, info.name,
                                    info.detailUrl, SourceUtils.getUserCenter(),
                                    "737"));
                }
            }
        }

    };

    private class MyGameUpdateClickListener implements View.OnClickListener {

        private final GameInfo info;

        private final ViewHolder2 holder;

        MyGameUpdateClickListener(GameInfo info, ViewHolder2 holder) {
            this.info = info;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            RecordLogUtil.recordMyGameClick(activity, String
                    .valueOf(4));
            // Every bean in the application's list with this package is handled, since the loop
            // has no break; with no match, only the click is recorded.
            final List list = EgameApplication.getInstance().getBeans();
            for (int i = 0; i < list.size(); i++) {
                GameInfo gameInfo = (GameInfo) list.get(i);
                if (gameInfo.packageName.equals(info.packageName)) {
                    GameListBean bean = new GameListBean(activity, gameInfo);
                    // The bean is marked as an update before being handed to GameDownloadUtil.
                    bean.statusTextRes = R.string.egame_manage_update;
                    GameDownloadUtil.handleGameAction(activity, bean, sourceCode);
                    // Greys out action5 straight away; the next bind restyles it from
                    // hasBeanWithCode again.
                    applyActionStyle(holder.action5, false, renewalDrawable, renewalUnusualDrawable);
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(R.string.egame_mycenter_update_notice),
                            Toast.LENGTH_SHORT).show();

                }

            }

        }

    }
}

/*
 * List adapter for download tasks. Each DownItem in items becomes a row inflated from
 * egame_game_download_item, showing an icon, name, size text, a state label and a progress bar
 * whose width is scaled from the downloaded and total sizes. getView reuses recycled rows through
 * the GameViewHolder kept in each view's tag. bindView attaches new listeners on every bind: the
 * row body toggles an action panel, the download button calls performAction, and the panel's two
 * actions open the detail screen or confirm a deletion. These listeners reach back into context,
 * listView and expandedView, which is shared by all rows.
 */
package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class PageHost extends BaseAdapter
{

    

    /**
     * Pixel width of a bar at 100%: the screen width minus five dimension values, computed once in
     * the constructor.
     */
    int itemWidth;
    Context context;
    List items;
    /**
     * The action panel last opened by DownloadExpandListener, or null before any; it lets opening
     * one row's panel close the previous one.
     */
    View expandedView;
    ImageLoader imageLoader;
    ListView listView;
    String filterKeyword;

    public PageHost(Activity activity, ListView listView)
    {
        filterKeyword = null;
        context = activity;
        this.listView = listView;
        items = new ArrayList();
        imageLoader = ImageLoader.getInstance();
        // Example: on a 1080 px wide screen where the five dimensions add up to 130 px, itemWidth
        // is 950.
        itemWidth = (int)(com.branovex.utils.DensityUtil.getScreenWidth(activity) - activity.getResources().getDimension(R.dimen.dp_6) - activity.getResources().getDimension(R.dimen.dp_48) - activity.getResources().getDimension(R.dimen.dp_8) - activity.getResources().getDimension(R.dimen.dp_12) - activity.getResources().getDimension(R.dimen.dp_56));
    }

    /**
     * Picks the action from the item's state, using the same codes bindView labels. 1000 (finish
     * label) installs, 1010 (percentage shown) pauses, and 1030 or 1040 (pause or error label)
     * restart the task when a network is available. Other states, including 1020, do nothing. A
     * null item is ignored, and any exception from the utilities is only printed.
     */
    final void performAction(Context context, DownItem downItem, int position, GameViewHolder viewHolder)
    {
        if(downItem != null)
            try
            {
                switch(downItem.state)
                {
                case 1000:
                	// String.valueOf turns a null keyName into the text "null" instead of passing
                	// null on.
                	CommonUtil.installGames((new StringBuilder(String.valueOf(downItem.keyName))).toString(), context);
                	break;
                case 1010:
                	com.branovex.utils.GameDownloadUtil.pauseDownload(context, (new StringBuilder(String.valueOf(downItem.keyName))).toString());
                	break;
                case 1030:
                case 1040:
                	if(!DeviceUtil.isNetworkAvailable(context))
                		ToastUtils.showToast(context, R.string.egame_download_check_network);
                	else
                		com.branovex.utils.GameDownloadUtil.startDownloadTask(context, downItem.keyName);
                	break;
                default:
                	break;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
    }

    /**
     * Scrolls when position is within two rows of the last visible row, so a panel opened below it
     * has room. Example: first 5, last 12, position 11 gives diff 1, so the selection becomes 5 +
     * 2 - 1 = 6 and the list moves down one row.
     */
    final void ensureVisible(int position)
    {
        int first = listView.getFirstVisiblePosition();
        int lastLine = listView.getLastVisiblePosition();
        int diff = lastLine - position;
        if(diff < 2)
            listView.setSelection(first + 2 - diff);
    }

    public DownItem getDownItem(int position)
    {
        return (DownItem)items.get(position);
    }

    /**
     * Looks up each child view once per inflated row. Both ViewStubs are inflated here so that
     * action1 and action2 exist for findViewById. A ViewStub can be inflated only once, so this
     * must get a freshly inflated view; getView calls it only when convertView is null.
     */
    public GameViewHolder createViewHolder(View convertView)
    {
    	GameViewHolder gameViewHolder = new GameViewHolder(this);
        gameViewHolder.container = (RelativeLayout)convertView.findViewById(R.id.main);
        gameViewHolder.contentLayout = (LinearLayout)convertView.findViewById(R.id.more);
        gameViewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
        gameViewHolder.name = (TextView)convertView.findViewById(R.id.first_line);
        gameViewHolder.typeSize = (TextView)convertView.findViewById(R.id.second_line);
        gameViewHolder.progress = (TextView)convertView.findViewById(R.id.tv_versionName);
        gameViewHolder.downloadButton = (RelativeLayout)convertView.findViewById(R.id.downloadBtn);
        gameViewHolder.tagIcon = (ImageView)convertView.findViewById(R.id.state_ig);
        gameViewHolder.stateText = (TextView)convertView.findViewById(R.id.state_content);
        gameViewHolder.firstStub = (ViewStub)convertView.findViewById(R.id.first);
        gameViewHolder.firstStub.inflate();
        gameViewHolder.firstText = (TextView)convertView.findViewById(R.id.action1);
        gameViewHolder.secondStub = (ViewStub)convertView.findViewById(R.id.second);
        gameViewHolder.secondStub.inflate();
        gameViewHolder.timeText = (TextView)convertView.findViewById(R.id.action2);
        gameViewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.progress_layout);
        gameViewHolder.statePic = (ImageView)convertView.findViewById(R.id.progressBar);
        gameViewHolder.tipText = (TextView)convertView.findViewById(R.id.downState);
        return gameViewHolder;
    }

    /**
     * Replaces one entry in place; the row redraws only after notifyDataSetChanged is called.
     */
    public void replaceItem(DownItem newItem, int idx)
    {
        items.set(idx, newItem);
    }

    /**
     * Sets every field and listener on each call, because a recycled holder still carries the
     * previous item's values.
     */
    public void bindView(final GameViewHolder viewHolder, DownItem item, int position)
    {
        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        viewHolder.progress.setVisibility(View.GONE);
        imageLoader.displayImage(item.iconPath, viewHolder.icon, ImageOptionUtils.NORMAL_OPTION, new ImageLoaderCallBack(context));
        viewHolder.name.setText(item.name);
        // A finished item (1000) shows only its total size; any other state shows downloaded and
        // total sizes through a format string.
        if(item.state == 1000)
            viewHolder.typeSize.setText(FormatUtils.formatFileSize(context, item.totalSize));
        else
            viewHolder.typeSize.setText(context.getResources().getString(R.string.egame_manager_mission_size, new Object[] {
                FormatUtils.formatFileSize(context, item.downloadedSize), FormatUtils.formatFileSize(context, item.totalSize)
            }));
        // After inflation, a ViewStub forwards setVisibility to the view it inflated, so this
        // shows or hides the detail action.
        if(!TextUtils.isEmpty(item.backup) && !"null".equals(item.backup))
            viewHolder.firstStub.setVisibility(View.VISIBLE);
        else
            viewHolder.firstStub.setVisibility(View.GONE);
        viewHolder.container.setOnClickListener(new DownloadExpandListener(this, viewHolder, position));
        viewHolder.tagIcon.setBackgroundResource(com.branovex.utils.GameDownloadUtil.getDownloadIcon(item.state, 1));
        viewHolder.stateText.setText(com.branovex.utils.GameDownloadUtil.getActionLabel(item.state));
        viewHolder.stateText.setTextColor(com.branovex.utils.GameDownloadUtil.getStatusColor(context, item.state, 1));
        // The percentage is worked out in long arithmetic and then stored as a float. So 333 of
        // 1000 bytes gives 33.0, not 33.3. It is clamped to 100 if downloadedSize exceeds
        // totalSize, and stays 0 when totalSize is 0 or negative, which also avoids a division by
        // zero.
        float progress = 0.0F;
        if(item.totalSize > 0L)
        {
            progress = 100L * item.downloadedSize / item.totalSize;
            if(progress > 100F)
                progress = 100F;
        }
        if(item.state == 1010)
        {
            viewHolder.statePic.setBackgroundResource(R.drawable.egame_shape_corners_green_light);
            // Shown as, for example, "45.0%".
            viewHolder.tipText.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
        } else
        if(item.state == 1000)
        {
            viewHolder.statePic.setBackgroundResource(R.drawable.egame_shape_corners_green_light);
            viewHolder.tipText.setText(R.string.egame_manage_download_finish);
            // A finished item always shows a full bar, whatever its sizes are.
            progress = 100F;
        } else
        {
            viewHolder.statePic.setBackgroundResource(R.drawable.egame_shape_corners_orange_light);
            if(item.state == 1040)
                viewHolder.tipText.setText(R.string.egame_manage_download_error);
            else
            if(item.state == 1030)
                viewHolder.tipText.setText(R.string.egame_manage_pause);
            else
            if(item.state == 1020)
                viewHolder.tipText.setText(R.string.egame_manage_wait);
        }
        // Scales the full width by the percentage; at 45.0 with itemWidth 950, the width is 427.
        viewHolder.statePic.getLayoutParams().width = (int)((progress * (float)itemWidth) / 100F);
        // New listener objects on each bind, so each one carries this row's current item and
        // position.
        viewHolder.downloadButton.setOnClickListener(new DownloadButtonListener(this, item, position, viewHolder));
        viewHolder.firstText.setOnClickListener(new GameDetailClickListener4(this, item));
        viewHolder.timeText.setOnClickListener(new DeleteClickListener(this, item));
    }

    public void setItems(List list)
    {
        items = list;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return getDownItem(position);
    }

    public long getItemId(int position)
    {
        // Uses the DownItem's own id, not the position.
        return getDownItem(position).id;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        GameViewHolder viewHolder = null;
        // A new row is inflated and given a holder only when there is no recycled view; otherwise
        // the holder comes back from the tag.
        if(convertView == null)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.egame_game_download_item, null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else
        {
            viewHolder = (GameViewHolder)convertView.getTag();
        }
        bindView(viewHolder, (DownItem)items.get(position), position);
        return convertView;
    }
}

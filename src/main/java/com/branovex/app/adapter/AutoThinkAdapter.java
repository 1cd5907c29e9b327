package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.app.activity.EgameSearchActivity;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Autocomplete list for search. It shows either matched games or the stored hot labels.
 */
public class AutoThinkAdapter extends BaseListAdapter
{
    EgameSearchActivity activity;
    private List items;
    private int maxItems;

    public AutoThinkAdapter(EgameSearchActivity egamesearchactivity)
    {
        super(egamesearchactivity);
        // maxItems is stored and exposed here but is not read in this class.
        maxItems = 2;
        items = new ArrayList();
        activity = egamesearchactivity;
    }

    /**
     * Replaces the contents in place, so getItems() keeps returning the same list instance.
     */
    public void replaceItems(Collection collection)
    {
        items.clear();
        items.addAll(collection);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public List getItems()
    {
        return items;
    }

    public int getMaxItems()
    {
        return maxItems;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AutoThinkViewHolder autothinkviewholder;
        // Views are recycled. Both layouts live in one inflated item, and getView switches between
        // them through visibility.
        if(view == null)
        {
            autothinkviewholder = new AutoThinkViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.egame_search_autothink_item, null);
            autothinkviewholder.firstLineLayout = view.findViewById(R.id.layout_firstline_item);
            autothinkviewholder.icon = (ImageView)view.findViewById(R.id.icon);
            autothinkviewholder.firstLineText = (TextView)view.findViewById(R.id.first_line);
            autothinkviewholder.secondLineText = (TextView)view.findViewById(R.id.second_line);
            autothinkviewholder.thirdLineText = (TextView)view.findViewById(R.id.third_line);
            autothinkviewholder.downloadButton = (RelativeLayout)view.findViewById(R.id.downloadBtn);
            autothinkviewholder.statePic = (ImageView)view.findViewById(R.id.state_pic);
            autothinkviewholder.stateText = (TextView)view.findViewById(R.id.state_text);
            autothinkviewholder.autoItemLayout = view.findViewById(R.id.layout_auto_item);
            autothinkviewholder.nameText = (TextView)view.findViewById(R.id.tv_name);
            view.setTag(autothinkviewholder);
        } else
        {
            autothinkviewholder = (AutoThinkViewHolder)view.getTag();
        }
        GameListBean gamelistbean = (GameListBean)items.get(i);
        // Only the first row shows the detailed layout with icon, summary and extra info. All
        // later rows show just the name.
        if(i == 0)
        {
            ImageLoader.getInstance().displayImage(gamelistbean.iconUrl, autothinkviewholder.icon, ImageOptionUtils.NORMAL_OPTION);
            // The values 0 and 8 are View.VISIBLE and View.GONE.
            autothinkviewholder.firstLineLayout.setVisibility(View.VISIBLE);
            autothinkviewholder.autoItemLayout.setVisibility(View.GONE);
            autothinkviewholder.firstLineText.setText(gamelistbean.gameName);
            // String.valueOf turns a null summary into the text "null". For example, the output
            // looks like "summary | detail".
            autothinkviewholder.secondLineText.setText((new StringBuilder(String.valueOf(gamelistbean.summary))).append(" | ").append(gamelistbean.secondLine).toString());
            autothinkviewholder.thirdLineText.setText((new StringBuilder(String.valueOf(gamelistbean.thirdLine))).toString());
        } else
        {
            autothinkviewholder.firstLineLayout.setVisibility(View.GONE);
            autothinkviewholder.autoItemLayout.setVisibility(View.VISIBLE);
            autothinkviewholder.nameText.setText(gamelistbean.gameName);
        }
        autothinkviewholder.stateText.setText(gamelistbean.statusTextRes);
        autothinkviewholder.stateText.setTextColor(gamelistbean.statusColorRes);
        autothinkviewholder.statePic.setBackgroundResource(gamelistbean.statusBackgroundRes);
        // A new listener is made on every bind, so a recycled view always acts on its current
        // bean.
        autothinkviewholder.downloadButton.setOnClickListener(new AutoThinkClickListener(this, gamelistbean));
        return view;
    }

    // Fills the list with at most 10 of the stored hot labels
    public int loadHotLabels()
    {
        items.clear();
        // The stored labels are joined by "_". For example, "a_b_c" gives three items.
        String s = PreferenceUtil.getHotLabel(activity).trim();
        // An empty preference leaves the list empty, and the method returns 0.
        if(!TextUtils.isEmpty(s))
        {
            String[] parts = s.split("_");
            int j = parts.length;
            int i;
            // The list is capped at 10 entries. With 14 parts, only the first 10 are added.
            if(parts.length <= 10)
                i = j;
            else
                i = 10;
            for(j = 0; j < i; j++)
            {
                GameListBean gamelistbean = new GameListBean(activity, parts[j]);
                items.add(gamelistbean);
            }

        }
        return items.size();
    }

    public void setMaxItems(int i)
    {
        maxItems = i;
    }

}

/*
 * Backs the search suggestion list for the search activity. Items come in either as a replacement
 * collection or as hot labels read from preferences, each label wrapped in a GameListBean. The row
 * at position 0 is drawn in a detailed form with an icon and three text lines, and every other row
 * shows only the name. All rows share the status display and a download button. That button's
 * listener runs the game action and then tells the activity an item was picked.
 */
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

public class AutoThinkAdapter extends BaseListAdapter
{
    EgameSearchActivity activity;
    /**
     * The adapter's own list. getItems returns this same list, not a copy, so a caller that
     * changes it changes what is shown.
     */
    private List items;
    private int maxItems;

    public AutoThinkAdapter(EgameSearchActivity searchActivity)
    {
        super(searchActivity);
        maxItems = 2;
        items = new ArrayList();
        activity = searchActivity;
    }

    public void replaceItems(Collection collection)
    {
        // Clearing first makes this a replacement, not an append, and an empty collection leaves
        // the list empty. No change notification is sent here.
        items.clear();
        items.addAll(collection);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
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

    public View getView(int position, View view, ViewGroup parent)
    {
        AutoThinkViewHolder holder;
        // A new row is inflated with no parent and its views are cached in the tag. A recycled row
        // reuses that holder, so every visible field is set again below.
        if(view == null)
        {
            holder = new AutoThinkViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.egame_search_autothink_item, null);
            holder.firstLineLayout = view.findViewById(R.id.layout_firstline_item);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.firstLineText = (TextView)view.findViewById(R.id.first_line);
            holder.secondLineText = (TextView)view.findViewById(R.id.second_line);
            holder.thirdLineText = (TextView)view.findViewById(R.id.third_line);
            holder.downloadButton = (RelativeLayout)view.findViewById(R.id.downloadBtn);
            holder.statePic = (ImageView)view.findViewById(R.id.state_pic);
            holder.stateText = (TextView)view.findViewById(R.id.state_text);
            holder.autoItemLayout = view.findViewById(R.id.layout_auto_item);
            holder.nameText = (TextView)view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else
        {
            holder = (AutoThinkViewHolder)view.getTag();
        }
        GameListBean bean = (GameListBean)items.get(position);
        // Both layouts live in every inflated row. Each branch therefore sets both visibilities,
        // or a recycled row of the other kind would keep the wrong part shown.
        if(position == 0)
        {
            ImageLoader.getInstance().displayImage(bean.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
            holder.firstLineLayout.setVisibility(View.VISIBLE);
            holder.autoItemLayout.setVisibility(View.GONE);
            holder.firstLineText.setText(bean.gameName);
            // The second line joins two fields with a bar; for example, summary RPG and secondLine
            // 20MB give RPG | 20MB.
            holder.secondLineText.setText((new StringBuilder(String.valueOf(bean.summary))).append(" | ").append(bean.secondLine).toString());
            holder.thirdLineText.setText((new StringBuilder(String.valueOf(bean.thirdLine))).toString());
        } else
        {
            holder.firstLineLayout.setVisibility(View.GONE);
            holder.autoItemLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(bean.gameName);
        }
        // Status text, color and background are set outside the branch, so a recycled row never
        // keeps the previous game's status.
        holder.stateText.setText(bean.statusTextRes);
        holder.stateText.setTextColor(bean.statusColorRes);
        holder.statePic.setBackgroundResource(bean.statusBackgroundRes);
        // A fresh listener per bind ties the button to the bean at this position, not the one the
        // recycled row showed before.
        holder.downloadButton.setOnClickListener(new AutoThinkClickListener(this, bean));
        return view;
    }

    // Fills the list with at most 10 of the stored hot labels
    public int loadHotLabels()
    {
        items.clear();
        // The stored string holds labels joined by underscores. Trimming before the emptiness
        // check means a string of only spaces yields no items.
        String labels = PreferenceUtil.getHotLabel(activity).trim();
        if(!TextUtils.isEmpty(labels))
        {
            String[] parts = labels.split("_");
            int j = parts.length;
            int limit;
            // Example: a_b_c builds three beans, and twelve parts build only the first 10. A
            // doubled underscore, as in a__b, gives an empty label between the two.
            if(parts.length <= 10)
                limit = j;
            else
                limit = 10;
            for(j = 0; j < limit; j++)
            {
                GameListBean bean = new GameListBean(activity, parts[j]);
                items.add(bean);
            }

        }
        // Returns the new size, which is 0 when no labels are stored, so the caller can tell
        // whether there is anything to show.
        return items.size();
    }

    public void setMaxItems(int max)
    {
        maxItems = max;
    }

}

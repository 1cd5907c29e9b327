/*
 * Lays out topics three to a row from the adapter's own list. getView maps a row position to three
 * consecutive entries and binds each slot through bindItem. bindItem shows the topic's icon and
 * title and attaches a listener that opens the more-like detail screen. Slots past the end of the
 * list are made invisible. getItems returns that same list, not a copy.
 */
package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.base.BaseItemsAdapter;
import com.branovex.beans.TopicBean;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseItemsAdapter
{

    Context context;
    private ImageLoader imageLoader;
    /**
     * All counting and binding read this list.
     */
    private List items;

    public TopicAdapter(Context ctx)
    {
        context = ctx;
        items = new ArrayList();
        // The shared loader instance is fetched once and reused for every slot.
        imageLoader = ImageLoader.getInstance();
    }

    public void bindItem(TopicItemHolder holder, TopicBean topic)
    {
        // A null topic marks an empty slot after the last topic in the final row.
        if(topic != null)
        {
            holder.container.setVisibility(View.VISIBLE);
            imageLoader.displayImage(topic.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
            // The number label is cleared on every bind, so a recycled slot shows no leftover
            // number.
            holder.number.setText("");
            holder.desc.setText((new StringBuilder()).append(topic.title).toString());
            // The listener captures this topic, so a recycled slot opens the topic it now shows.
            holder.container.setOnClickListener(new MoreLikeClickListener(this, topic));
            return;
        } else
        {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots of the
            // last row stay in their places.
            holder.container.setVisibility(View.INVISIBLE);
            return;
        }
    }

    // Each row shows three topics
    public int getCount()
    {
        int rows;
        // Example: 7 topics give 7 / 3 = 2 full rows plus one row for the remainder of 1, so 3
        // rows. 6 topics give exactly 2 rows, and none give 0.
        if(items.size() % 3 > 0)
            rows = items.size() / 3 + 1;
        else
            rows = items.size() / 3;
        return rows;
    }

    /**
     * Indexed by topic, while getCount counts rows, so position here is not a row index.
     */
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

    public View getView(int position, View view, ViewGroup parent)
    {
        TopicRowHolder holder;
        if(view == null)
        {
            holder = new TopicRowHolder();
            view = LayoutInflater.from(context).inflate(R.layout.egame_topic_layout, null);
            // The three slots share child ids, so each lookup is scoped to its own container to
            // find that slot's views.
            holder.first.container = (RelativeLayout)view.findViewById(R.id.first);
            holder.first.icon = (ImageView)holder.first.container.findViewById(R.id.iv_icon);
            holder.first.number = (TextView)holder.first.container.findViewById(R.id.tv_number);
            holder.first.desc = (TextView)holder.first.container.findViewById(R.id.tv_desc);
            holder.second.container = (RelativeLayout)view.findViewById(R.id.second);
            holder.second.icon = (ImageView)holder.second.container.findViewById(R.id.iv_icon);
            holder.second.number = (TextView)holder.second.container.findViewById(R.id.tv_number);
            holder.second.desc = (TextView)holder.second.container.findViewById(R.id.tv_desc);
            holder.third.container = (RelativeLayout)view.findViewById(R.id.third);
            holder.third.icon = (ImageView)holder.third.container.findViewById(R.id.iv_icon);
            holder.third.number = (TextView)holder.third.container.findViewById(R.id.tv_number);
            holder.third.desc = (TextView)holder.third.container.findViewById(R.id.tv_desc);
            view.setTag(holder);
        } else
        {
            holder = (TopicRowHolder)view.getTag();
        }
        for(int j = 0; j < 3; j++)
        {
            // Example: with 7 topics, row 2 reads index 6 for the first slot. Indexes 7 and 8 are
            // past the end, so the second and third slots get null.
            TopicBean topic;
            // Row position covers topics 3 * position to 3 * position + 2. Slots past the end bind as empty.
            if(position * 3 + j < items.size())
                topic = (TopicBean)items.get(position * 3 + j);
            else
                topic = null;
            // j runs only from 0 to 2, so each pass hits exactly one case and each slot is bound
            // once per call.
            switch(j)
            {
            case 0:
                bindItem(holder.first, topic);
                break;

            case 1:
                bindItem(holder.second, topic);
                break;

            case 2:
                bindItem(holder.third, topic);
                break;
            }
        }

        return view;
    }
}

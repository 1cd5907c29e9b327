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

/**
 * Shows topics three per row. List positions are rows, not topics.
 */
public class TopicAdapter extends BaseItemsAdapter
{

    Context context;
    private ImageLoader imageLoader;
    private List items;

    public TopicAdapter(Context context1)
    {
        context = context1;
        items = new ArrayList();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null topic marks an empty slot past the end of the list.
     */
    public void bindItem(TopicItemHolder topicitemholder, TopicBean topicbean)
    {
        if(topicbean != null)
        {
            topicitemholder.container.setVisibility(View.VISIBLE);
            imageLoader.displayImage(topicbean.iconUrl, topicitemholder.icon, ImageOptionUtils.NORMAL_OPTION);
            // The number text is cleared because a recycled view may still show old text.
            topicitemholder.number.setText("");
            topicitemholder.desc.setText((new StringBuilder()).append(topicbean.title).toString());
            topicitemholder.container.setOnClickListener(new MoreLikeClickListener(this, topicbean));
            return;
        } else
        {
            // The value 4 is View.INVISIBLE. The slot keeps its space so the row layout stays
            // aligned.
            topicitemholder.container.setVisibility(View.INVISIBLE);
            return;
        }
    }

    // Each row shows three topics
    public int getCount()
    {
        // Rounds up to whole rows. For example, 7 topics give 3 rows and 6 topics give 2.
        int i;
        if(items.size() % 3 > 0)
            i = items.size() / 3 + 1;
        else
            i = items.size() / 3;
        return i;
    }

    /**
     * Indexed by topic, while getCount counts rows, so position i here is not row i.
     */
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

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        TopicRowHolder topicrowholder;
        if(view == null)
        {
            topicrowholder = new TopicRowHolder();
            view = LayoutInflater.from(context).inflate(R.layout.egame_topic_layout, null);
            topicrowholder.first.container = (RelativeLayout)view.findViewById(R.id.first);
            topicrowholder.first.icon = (ImageView)topicrowholder.first.container.findViewById(R.id.iv_icon);
            topicrowholder.first.number = (TextView)topicrowholder.first.container.findViewById(R.id.tv_number);
            topicrowholder.first.desc = (TextView)topicrowholder.first.container.findViewById(R.id.tv_desc);
            topicrowholder.second.container = (RelativeLayout)view.findViewById(R.id.second);
            topicrowholder.second.icon = (ImageView)topicrowholder.second.container.findViewById(R.id.iv_icon);
            topicrowholder.second.number = (TextView)topicrowholder.second.container.findViewById(R.id.tv_number);
            topicrowholder.second.desc = (TextView)topicrowholder.second.container.findViewById(R.id.tv_desc);
            topicrowholder.third.container = (RelativeLayout)view.findViewById(R.id.third);
            topicrowholder.third.icon = (ImageView)topicrowholder.third.container.findViewById(R.id.iv_icon);
            topicrowholder.third.number = (TextView)topicrowholder.third.container.findViewById(R.id.tv_number);
            topicrowholder.third.desc = (TextView)topicrowholder.third.container.findViewById(R.id.tv_desc);
            view.setTag(topicrowholder);
        } else
        {
            topicrowholder = (TopicRowHolder)view.getTag();
        }
        for(int j = 0; j < 3; j++)
        {
            TopicBean topicbean;
            // Row i covers topics 3i to 3i+2. Slots past the end bind as empty.
            if(i * 3 + j < items.size())
                topicbean = (TopicBean)items.get(i * 3 + j);
            else
                topicbean = null;
            switch(j)
            {
            case 0:
                bindItem(topicrowholder.first, topicbean);
                break;

            case 1:
                bindItem(topicrowholder.second, topicbean);
                break;

            case 2:
                bindItem(topicrowholder.third, topicbean);
                break;
            }
        }

        return view;
    }
}

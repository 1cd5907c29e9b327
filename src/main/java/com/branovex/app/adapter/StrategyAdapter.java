package com.branovex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.beans.StrategyBean;
import com.branovex.utils.common.ImageOptionUtils;

/**
 * Lists strategy articles taken from the base class items. Each item has a title, description,
 * time and an unrounded picture.
 */
public class StrategyAdapter extends BaseListAdapter
{

    private Context context;

    public StrategyAdapter(Context context1)
    {
        super(context1);
        context = context1;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        StrategyViewHolder strategyviewholder;
        if(view == null)
        {
            strategyviewholder = new StrategyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.game_strategies_item, null);
            strategyviewholder.title = (TextView)view.findViewById(R.id.title);
            strategyviewholder.picture = (ImageView)view.findViewById(R.id.iv_pic);
            strategyviewholder.desc = (TextView)view.findViewById(R.id.tv_des);
            strategyviewholder.time = (TextView)view.findViewById(R.id.tv_time);
            view.setTag(strategyviewholder);
        } else
        {
            strategyviewholder = (StrategyViewHolder)view.getTag();
        }
        // Every entry in items must be a StrategyBean, or this cast fails.
        StrategyBean strategybean = (StrategyBean)items.get(i);
        strategyviewholder.title.setText(strategybean.title);
        strategyviewholder.desc.setText(strategybean.description);
        strategyviewholder.time.setText(strategybean.time);
        ImageLoader.getInstance().displayImage(strategybean.picUrl, strategyviewholder.picture, ImageOptionUtils.NO_ROUND_OPTION);
        return view;
    }
}

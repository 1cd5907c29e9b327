/*
 * Binds strategy entries from the inherited items list to recycled rows. Each inflated row has its
 * views looked up once, and the text and picture are refilled on every call.
 */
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

    /**
     * Used to inflate rows; the constructor also passes the same context to the base class.
     */
    private Context context;

    public StrategyAdapter(Context ctx)
    {
        super(ctx);
        context = ctx;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        StrategyViewHolder holder;
        // A new row is inflated with no parent and its views are cached in the tag. A recycled row
        // reuses that holder, so all four views are set again below.
        if(view == null)
        {
            holder = new StrategyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.game_strategies_item, null);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.picture = (ImageView)view.findViewById(R.id.iv_pic);
            holder.desc = (TextView)view.findViewById(R.id.tv_des);
            holder.time = (TextView)view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else
        {
            holder = (StrategyViewHolder)view.getTag();
        }
        // Every entry in items must be a StrategyBean, or this cast fails.
        StrategyBean strategy = (StrategyBean)items.get(position);
        holder.title.setText(strategy.title);
        holder.desc.setText(strategy.description);
        holder.time.setText(strategy.time);
        // The picture is loaded by the shared image loader with the option that leaves corners
        // unrounded.
        ImageLoader.getInstance().displayImage(strategy.picUrl, holder.picture, ImageOptionUtils.NO_ROUND_OPTION);
        return view;
    }
}

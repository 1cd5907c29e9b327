/*
 * Shows each game of the given list as an icon and a name. A tap goes through a per-row listener
 * back to openDetail, which logs the tapped position and opens the game detail screen. The source
 * code passed there depends on a flag the host can change with setSourceFlag.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branovex.app.adapter.base.BaseListAdapter;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;

public class EveryoneSearchAdapter extends BaseListAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private boolean sourceFlag;

    public EveryoneSearchAdapter(Context ctx, ArrayList games)
    {
        super(ctx);
        // Defaults to true, so detail pages get code 803 until setSourceFlag(false) switches them
        // to 804.
        sourceFlag = true;
        context = ctx;
        // Stores the passed list itself in the inherited items field, so later changes to that
        // list show up in this adapter.
        items = games;
        inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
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

    public View getView(int position, View view, ViewGroup parent)
    {
        EveryoneSearchViewHolder holder;
        GameListBean bean;
        // A new row is inflated and its views are cached in the tag, while a recycled row reuses
        // the holder and is refilled below.
        if(view == null)
        {
            holder = new EveryoneSearchViewHolder();
            view = inflater.inflate(R.layout.egame_everyone_search_item, null);
            holder.appIcon = (ImageView)view.findViewById(R.id.app_icon);
            holder.tagIcon = (ImageView)view.findViewById(R.id.tag);
            holder.nameText = (TextView)view.findViewById(R.id.app_name);
            view.setTag(holder);
        } else
        {
            holder = (EveryoneSearchViewHolder)view.getTag();
        }
        bean = (GameListBean)items.get(position);
        ImageLoader.getInstance().displayImage(bean.iconUrl, holder.appIcon, ImageOptionUtils.NORMAL_OPTION);
        holder.nameText.setText(bean.gameName);
        // The listener captures the bean and position at bind time, so a recycled row gets a new
        // listener pointing at its current game.
        view.setOnClickListener(new EveryoneSearchClickListener(this, bean, position));
        return view;
    }

    final void openDetail(GameListBean bean, int position)
    {
        // The position is logged as text, so row 3 is recorded as 3.
        RecordLogUtil.recordEveryoneSearchClick(context, String.valueOf(position));
        // The arguments carry the bean, the list code for 713 and 803 or 804 chosen by sourceFlag.
        Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(bean, SourceUtils.getListCode("713"), sourceFlag ? "803" : "804");
        Intent intent = new Intent(context, GameDetailFragmentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setSourceFlag(boolean fromSource)
    {
        sourceFlag = fromSource;
    }
}

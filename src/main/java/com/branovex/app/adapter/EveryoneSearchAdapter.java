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

/**
 * Grid or list of games that other users searched for. Tapping an item opens its detail page.
 */
public class EveryoneSearchAdapter extends BaseListAdapter
{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Chooses the source code passed to the detail page. true gives "803" and false gives "804".
     */
    private boolean sourceFlag;

    public EveryoneSearchAdapter(Context context1, ArrayList arraylist)
    {
        super(context1);
        sourceFlag = true;
        context = context1;
        items = arraylist;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context1.getSystemService("layout_inflater");
    }

    public int getCount()
    {
        // The list passed to the constructor is used directly. A null list makes this method
        // throw.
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

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        EveryoneSearchViewHolder everyonesearchviewholder;
        GameListBean gamelistbean;
        if(view == null)
        {
            everyonesearchviewholder = new EveryoneSearchViewHolder();
            view = inflater.inflate(R.layout.egame_everyone_search_item, null);
            everyonesearchviewholder.appIcon = (ImageView)view.findViewById(R.id.app_icon);
            everyonesearchviewholder.tagIcon = (ImageView)view.findViewById(R.id.tag);
            everyonesearchviewholder.nameText = (TextView)view.findViewById(R.id.app_name);
            view.setTag(everyonesearchviewholder);
        } else
        {
            everyonesearchviewholder = (EveryoneSearchViewHolder)view.getTag();
        }
        gamelistbean = (GameListBean)items.get(i);
        ImageLoader.getInstance().displayImage(gamelistbean.iconUrl, everyonesearchviewholder.appIcon, ImageOptionUtils.NORMAL_OPTION);
        everyonesearchviewholder.nameText.setText(gamelistbean.gameName);
        // The click listener is rebound on each call, so recycled views open the right bean and
        // position.
        view.setOnClickListener(new EveryoneSearchClickListener(this, gamelistbean, i));
        return view;
    }

    /**
     * Logs the click position, then starts the detail activity with the current sourceFlag value.
     */
    final void openDetail(GameListBean gamelistbean, int i)
    {
        RecordLogUtil.recordEveryoneSearchClick(context, String.valueOf(i));
        Bundle bundle = GameDetailFragmentActivity.buildArgsFromBean(gamelistbean, SourceUtils.getListCode("713"), sourceFlag ? "803" : "804");
        Intent intent = new Intent(context, GameDetailFragmentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setSourceFlag(boolean flag)
    {
        sourceFlag = flag;
    }
}

/*
 * Lists the key of each AppInfoCheckBean as a tappable row, and a tap passes that key to
 * MainActivity.actionSearch. setData swaps in a new list and refreshes the view.
 */
package com.dorrirel.appstore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoCheckBean;

import java.util.ArrayList;

public class AppListCheckAdapter extends BaseAdapter {

    final MainActivity mContext;
    ArrayList list;

    public AppListCheckAdapter(MainActivity context) {
        mContext = context;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list != null ? list.size() > 6 ? 5 : list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes the list is set.
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hfb_adapter_appcheck, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.appcheck_name);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.app_check_rel);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // A recycled row's old text is replaced on every bind.
        holder.name.setText(((AppInfoCheckBean) list.get(position)).getKey());
        // A new listener is made for each bind; it reads the list when clicked, so it uses
        // whatever entry is at that position by then.
        holder.rel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mContext.actionSearch(((AppInfoCheckBean) list.get(position)).getKey());
            }
        });
        return convertView;
    }

    public void setData(ArrayList data) {
        list = data;
        notifyDataSetChanged();

    }

    public class ViewHolder {
        public TextView name;
        public RelativeLayout rel;
    }
}

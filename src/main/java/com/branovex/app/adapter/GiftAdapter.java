/*
 * List adapter for gifts whose row layout follows GiftInfo.status: 0 claimable, 1 searchable
 * (claimed, code can be looked up) and 2 got. getView binds through bindGiftItem and bindByStatus
 * into one of three show methods, which toggle the holder's sections and set the button's
 * listener. A claim click goes through claimGift with request type 0, then GiftClaimCallback, then
 * onGiftClaimed or markSearching. A query click goes through queryGift with request type 1, then
 * GiftQueryCallback, which raises the count. State lives on the GiftInfo beans, so recycled rows
 * redraw from the bean.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GiftInfo;
import com.branovex.utils.GiftHelper;
import com.branovex.utils.common.ImageOptionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter
{
    /**
     * Backing list of GiftInfo beans. It starts empty, and callers add to it through the list
     * returned by getItems.
     */
    private List items;
    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    /**
     * Format string filled with one argument, the rounded remaining percentage.
     */
    private String remainFormat;
    /**
     * The button labels are static and reloaded by every constructor, so all instances share the
     * labels from the most recently used context.
     */
    private static String getText;
    private static String searchText;
    private static String gotText;
    String requestCode;
    Context context;

    public GiftAdapter(Context context, String requestCode)
    {
        loadStrings(context);
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        imageLoader = ImageLoader.getInstance();
        remainFormat = this.context.getResources().getString(R.string.gift_remain);
        items = new ArrayList();
        this.requestCode = requestCode;
    }

    private void loadStrings(Context context)
    {
        getText = context.getString(R.string.egame_get_num);
        searchText = context.getString(R.string.egame_search_num);
        gotText = context.getString(R.string.egame_got_already);
    }

    /**
     * Got state: shows the detail text, hides the code-count and remaining rows, and disables the
     * grey button. No listener is set here, so the disabled button takes no clicks.
     */
    private void showGotState(GiftViewHolder holder)
    {
        holder.detail.setVisibility(View.VISIBLE);
        holder.getNumLayout.setVisibility(View.GONE);
        holder.remainLayout.setVisibility(View.GONE);
        holder.getButton.setText(gotText);
        holder.getButton.setEnabled(false);
        holder.getButton.setBackgroundResource(R.drawable.egame_index_gary_btn);
        holder.getButton.setEnabled(false);
    }

    private void bindGiftItem(GiftInfo gift, GiftViewHolder holder)
    {
        imageLoader.displayImage(gift.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
        holder.title.setText(gift.title);
        holder.content.setText(gift.content);
        bindByStatus(gift, holder);
    }

    /**
     * Result code 1 moves the gift to the searchable state with a fresh count. Any other code
     * stores status 2 and shows the got state.
     */
    final void onGiftClaimed(GiftInfo gift, GiftViewHolder holder, int result)
    {
        if (result == 1) {
			markSearching(gift, holder);
        } else {
            gift.status = 2;
            showGotState(holder);
        }
    }

    /**
     * Statuses 0, 1 and 2 pick the claimable, searchable and got layouts. Any other value changes
     * nothing, so the row keeps whatever the recycled view showed.
     */
    private void bindByStatus(GiftInfo gift, GiftViewHolder holder)
    {
        switch (gift.status) {
        	case 0:
				showClaimable(gift, holder);
				break;
			case 1:
				showSearchable(gift, holder);
				break;
			case 2:
				showGotState(holder);
        }
    }

    private void showClaimable(GiftInfo gift, GiftViewHolder holder)
    {
        holder.getNumLayout.setVisibility(View.GONE);
        holder.detail.setVisibility(View.GONE);
        holder.remainLayout.setVisibility(View.VISIBLE);

        holder.getButton.setText(getText);
        holder.getButton.setEnabled(true);
        holder.getButton.setBackgroundResource(R.drawable.egame_btn_green_giftget_selector);
        holder.progress.setMax(100);
        // remainRate is treated as a fraction. For example, 0.456 sets the bar to 45 (truncated)
        // while the label shows 46 (rounded).
        holder.progress.setProgress((int)(gift.remainRate * 100.0F));
        holder.remain.setText(String.format(remainFormat, new Object[] { String.valueOf(Math.round(gift.remainRate * 100.0F)) }));

        // A new listener per bind ties the click to the gift and holder currently bound.
        holder.getButton.setOnClickListener(new GiftClaimClickListener(this, gift, holder));
    }

    final void claimGift(GiftInfo gift, GiftViewHolder holder) {
        // Request type 0 claims the gift. The context is cast to Activity, so claiming needs an
        // adapter built with an Activity.
        GiftHelper.requestGift((Activity)context, gift.giftId, 0, new GiftClaimCallback(this, gift, holder));
    }

    /**
     * Sets status 1 and resets the bean's count to 0 before redrawing, so the shown counter starts
     * at zero.
     */
    final void markSearching(GiftInfo gift, GiftViewHolder holder) {
        gift.status = 1;
        gift.searchCount = 0;
        showSearchable(gift, holder);
    }

    private void showSearchable(GiftInfo gift, GiftViewHolder holder)
    {
        holder.detail.setVisibility(View.GONE);
        holder.getNumLayout.setVisibility(View.VISIBLE);
        holder.remainLayout.setVisibility(View.GONE);
        
        holder.getButton.setText(searchText);
        holder.getButton.setEnabled(true);
        holder.getButton.setBackgroundResource(R.drawable.egame_btn_orange_giftget_selector);
        // GiftQueryCallback later parses this text back as an integer, so it must stay a plain
        // number.
        holder.getTimes.setText(String.valueOf(gift.searchCount));
        holder.getButton.setOnClickListener(new GiftQueryClickListener(this, gift, holder));
    }

    final void queryGift(GiftInfo gift, GiftViewHolder holder) {
        // Request type 1 queries a claimed gift. The callback adds one to the count on success.
        GiftHelper.requestGift((Activity)context, gift.giftId, 1, new GiftQueryCallback(this, gift, holder));
    }

    public List getItems()
    {
        return items;
    }

    public int getCount()
    {
        // A null list and an empty list both report zero rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        // Empty or null lists give null. Otherwise the position must be in range.
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        GiftViewHolder holder;
        if(convertView == null) {
            holder = new GiftViewHolder();
            convertView = inflater.inflate(R.layout.egame_gift_get_item, null);
            holder.icon = ((ImageView)convertView.findViewById(R.id.egame_gift_item_img));
            holder.title = ((TextView)convertView.findViewById(R.id.egame_gift_item_title_textView));
            holder.progress = ((ProgressBar)convertView.findViewById(R.id.egame_gift_item_progressbar));
            holder.remain = ((TextView)convertView.findViewById(R.id.egame_gift_item_remain_textView));
            holder.content = ((TextView)convertView.findViewById(R.id.egame_gift_item_content_textView));
            holder.getButton = ((TextView)convertView.findViewById(R.id.egame_gift_item_get_textView));
            holder.getTimes = ((TextView)convertView.findViewById(R.id.egame_gift_item_get_times_textView));
            holder.remainLayout = ((LinearLayout)convertView.findViewById(R.id.egame_gift_item_remain_ll));
            holder.getNumLayout = ((LinearLayout)convertView.findViewById(R.id.egame_gift_item_get_num_ll));
            holder.detail = ((TextView)convertView.findViewById(R.id.egame_gift_item_detail));
            convertView.setTag(holder);
        } else {
			holder = (GiftViewHolder)convertView.getTag();
        }
        // Every bind redraws from the bean, so the status saved on the GiftInfo, not on the view,
        // decides what is shown.
        GiftInfo gift = (GiftInfo)items.get(position);
        bindGiftItem(gift, holder);

        // Tapping the row opens the gift's detail screen, while the button keeps its own listener.
        convertView.setOnClickListener(new GiftItemClickListener(this, gift));
        return convertView;
    }
}

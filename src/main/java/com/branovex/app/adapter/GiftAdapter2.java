/*
 * Adapter listing a user's gifts: each row shows a title, icon and time, plus an action button
 * carrying a CopyTextClickListener, and tapping the whole row opens the gift detail page through
 * GiftClickListener. The type given at construction decides, for every row, whether the period
 * block (1) or the content text (2) is shown, and GiftClickListener reads it to choose a request
 * code. Gifts with status 1 get a disabled overdue button.
 */
package com.branovex.app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.beans.GiftInfo;
import com.branovex.utils.common.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter2 extends BaseAdapter {

    /**
     * Filled by callers through getGifts, which returns this list itself.
     */
    private List gifts;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * 1 or 2 as read by bindGiftType; any other value leaves both parts as the inflated or
     * recycled row had them.
     */
    int type;
    Context context;


    public GiftAdapter2(Context context, int type) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        gifts = new ArrayList();
        imageLoader = ImageLoader.getInstance();
    }

    private void bindGift(FeedbackItemHolder holder, GiftInfo gift) {
        holder.titleView.setText(gift.title);
        imageLoader.displayImage(gift.iconUrl, holder.icon, ImageOptionUtils.NORMAL_OPTION);
        holder.timeView.setText(gift.exchangeTime);
        bindGiftType(holder, gift);
        // 复制
        holder.actionView.setOnClickListener(new CopyTextClickListener(this, gift));
        // 1 表示已过期
        if (gift.status == 1) {
            // Status 1 greys out and disables the button, so the copy listener set above does not
            // fire; any other status restores it, which matters for recycled rows.
            holder.actionView.setEnabled(false);
            holder.actionView.setText(R.string.egame_over_due);
            holder.actionView.setBackgroundResource(R.drawable.egame_online_button_gray);
        } else {
            holder.actionView.setEnabled(true);
            holder.actionView.setText(R.string.egame_copy);
            holder.actionView.setBackgroundResource(R.drawable.egame_button_orange_selector);
        }
    }


    private void bindGiftType(FeedbackItemHolder holder, GiftInfo gift) {
        // Only the visibility of layout and contentView changes per type; type 1 also fills the
        // period text.
        switch (type) {
            case 1: {
                holder.layout.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.statusView.setText(gift.period);
                break;
            }
            case 2: {
                holder.layout.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    public List getGifts() {
        return gifts;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        if (gifts != null && !gifts.isEmpty()) {
            return gifts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; a position past the end of a non-empty list throws from
        // List.get.
        if (gifts != null && !gifts.isEmpty()) {
            return gifts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackItemHolder holder;
        // Views are looked up once per inflated row and kept in the holder stored as its tag.
        if (convertView == null) {
            holder = new FeedbackItemHolder();
            convertView = inflater.inflate(R.layout.egame_my_gift_common_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.my_gift_title_textView);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.my_gift_got_show_ll);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.my_gift_random_got_show_textView);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.my_gift_icon_imageView);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.my_gift_activecode_textView);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.my_gift_got_period_textView);
            holder.actionView = (TextView) convertView
                    .findViewById(R.id.my_gift_copy_textView);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackItemHolder) convertView.getTag();
        }
        final GiftInfo gift = (GiftInfo) gifts.get(position);
        bindGift(holder, gift);
        // A new listener per bind, so a recycled row opens the gift it now shows.
        convertView.setOnClickListener(new GiftClickListener(this, gift));
        return convertView;
    }

}

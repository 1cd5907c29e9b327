/*
 * Binds the CommentBean2 objects in the list from getComments to comment rows. Each row shows the
 * name with a gender icon, the time, the text and a round avatar. It can also show a line with
 * province and phone model, and an expandable block of replies. Each bind creates new listeners
 * that capture this adapter and the current comment. Tapping the reply icon or a reply opens the
 * publish screen in reply mode, and opening the reply block is recorded. Those listeners read
 * gameId only when tapped, so setGameId must hold the shown game by then.
 */
package com.branovex.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.widgets.ExpandableCommentView;
import com.branovex.beans.CommentBean2;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.L;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter{

	Context context;
	List  comments=new ArrayList();
	int gameId;
	ImageLoader imageLoader;
	
	public CommentAdapter(Context context){
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}



	public List getComments(){
		L.i("velta", "评论列表大小:"+comments.size());
		return comments;
	}
	public void setGameId(int gameId){
		this.gameId = gameId; 
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if(convertView == null){
			holder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.egame_comment_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
			holder.infoView = (TextView) convertView.findViewById(R.id.info);
			holder.replyView = (ExpandableCommentView) convertView.findViewById(R.id.reply);
			holder.replyParentIcon = (ImageView) convertView.findViewById(R.id.reply_parent_comment_icon);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentBean2 item = (CommentBean2) comments.get(position);
		holder.nameView.setText(item.name);
		// Starts as null, so any gender other than 1 or 2 clears a drawable that a recycled row
		// may still carry.
		Drawable d = null;
		if(item.gender == 2){
			//女
			d = context.getResources().getDrawable(
					R.drawable.egame_icon_girl);
		}
		
		if(item.gender == 1){
			//男
			d = context.getResources().getDrawable(
					R.drawable.egame_icon_boy);
		}
		
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		
		//时间
		holder.timeView.setText(item.time);
		//评论内容
		holder.contentView.setText(item.content);
		//头像
		imageLoader.displayImage(item.headIconUrl, holder.headIcon, ImageOptionUtils.EGAME_40_ROUND_PHOTO);
		
		// The info line shows when at least one of province and phone model is present. The
		// template depends on which one is missing: for example, an empty province selects the
		// model-only template.
		if (!TextUtils.isEmpty(item.province) || !TextUtils.isEmpty(item.phoneModel)) {
			holder.infoView.setVisibility(View.VISIBLE);
			String userInfo = "";
			if (TextUtils.isEmpty(item.province)) {
				userInfo = context.getResources()
						.getString(R.string.egame_comment_user_info_model);
			} else if (TextUtils.isEmpty(item.phoneModel)) {
				userInfo = context.getResources()
						.getString(R.string.egame_comment_user_info_province);
			} else {
				userInfo = context.getResources().getString(
						R.string.egame_comment_user_info);
			}
			// The same two arguments, province then phone model, are passed whichever template was
			// chosen.
			holder.infoView.setText(String.format(userInfo, item.province, item.phoneModel));
		} else {
			holder.infoView.setVisibility(View.GONE);
		}
		// Set on every bind because the holder is reused and the listener must point at the
		// comment now in this row.
		holder.replyParentIcon.setOnClickListener(new CommentPublishClickListener(this, item));
		
		
		// A null or empty reply list hides the block, so a recycled row does not keep the replies
		// of an earlier comment.
		if (item.replies != null && !item.replies.isEmpty()) {
			holder.replyView.setVisibility(View.VISIBLE);
			holder.replyView.setReplies(item.replies,
					new CommentReplyClickListener(this, item));
			holder.replyView.setOnStatusChangedListener(new CommentExpandListener(this));
		} else {
			holder.replyView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	

}

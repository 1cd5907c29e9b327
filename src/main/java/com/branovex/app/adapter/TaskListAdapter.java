/*
 * List adapter for reward tasks. Each ContentItem in tasks becomes a row showing name,
 * description, reward, end time and, for tasks that need several completions, a current/required
 * counter. The row's colours and whether its reward button is enabled follow the task status: 0
 * unfinished and disabled, 1 finished and clickable, 2 or 3 greyed out. A tap goes through
 * TaskClickListener to exchangeTask, and TaskExchangeCallback applies the server's answer back to
 * the same tasks list.
 */
package com.branovex.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.InstallChecker;

import com.branovex.R;
import com.branovex.app.activity.ProgressActivity;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.beans.ContentItem;
import com.branovex.config.ApiUrls;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.SourceUtils;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * getTasks returns this same list, so callers fill it directly and then need
	 * notifyDataSetChanged.
	 */
	ArrayList tasks;

	public TaskListAdapter(Activity activity) {
		this.activity = activity;
		tasks = new ArrayList();
	}

	public ArrayList getTasks() {
		return tasks;
	}

	public int getCount() {
		return tasks.size();
	}

	public Object getItem(int position) {
		return tasks.get(position);
	}

	public long getItemId(int position) {
		// Ids are plain positions, not task ids.
		return position;
	}

	/**
	 * When SessionManager.isHighLevelFlag is false, only the login dialog is shown and no request
	 * is sent. Otherwise ProgressActivity is started and the gain-coin URL for taskId is
	 * requested. The callback is tied to the row position, so the answer updates
	 * tasks.get(position).
	 */
	final void exchangeTask(int taskId, int position) {
		if (SessionManager.isHighLevelFlag(activity)) {
			// 使用PROGRESS
			InstallChecker.startActivity(activity, ProgressActivity.class,
					null);
			RequestHelper.requestWithCallback(activity, ApiUrls
					.getGainCoinUrl(taskId, SourceUtils.version),
					new ServerResponseHandler(activity,
							new TaskExchangeCallback(this, position),
							76,
							1,
							new String[] { "" }));
		} else {
			DialogUtil.userLoginDialog(activity);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaskViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (view == null) {
			LayoutInflater factory = LayoutInflater.from(activity);
			view = factory.inflate(R.layout.egame_task_list_item, null);
			holder = new TaskViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.tv_taskname);
			holder.descText = (TextView) view
					.findViewById(R.id.egame_tv_complete_method);
			holder.coinText = (TextView) view.findViewById(R.id.tv_coin_num);
			holder.getCoinLayout = (RelativeLayout) view
					.findViewById(R.id.btn_get_coin);
			holder.stateIcon = (ImageView) view.findViewById(R.id.state_pic);
			holder.coinIcon = (ImageView) view
					.findViewById(R.id.iv_coin_status);
			holder.stateText = (TextView) view.findViewById(R.id.state_text);
			holder.endTimeText = (TextView) view.findViewById(R.id.task_end_time);

			holder.levelLayout = (LinearLayout) view.findViewById(R.id.ll_complete_level);
			holder.levelText = (TextView) view.findViewById(R.id.tv_complete_level);

			view.setTag(holder);
		} else {
			holder = (TaskViewHolder) view.getTag();
		}

		// Everything below is set again on each call, because a recycled view keeps what was set
		// for its previous task.
		final ContentItem task = (ContentItem) tasks.get(position);
		holder.nameText.setText(task.getTaskName());
		holder.descText.setText(task.getTaskDesc());
		holder.coinText.setText("+" + task.getRewardValue());
		holder.endTimeText.setText(task.getTaskEndTime()+activity.getResources().getString(R.string.egame_end_time));
		// A required count of 1 hides the counter; a count above 1 shows, for example, 2/5.
		if(task.getRequireTime() == 1){
			holder.levelLayout.setVisibility(View.GONE);
		}else if(task.getRequireTime() > 1){
			holder.levelLayout.setVisibility(View.VISIBLE);
			holder.levelText.setText(task.getCurrentTime()+"/"+task.getRequireTime());
		}

		// A new listener on each bind, so it carries this row's task and position.
		holder.getCoinLayout
				.setOnClickListener(new TaskClickListener(this, task, position));

		// Every branch sets the same views, so a recycled row does not keep colours from an
		// earlier status; a status outside 0 to 3 matches no case and leaves them as they were.
		switch (task.getTaskStatus()) {
			case 0:
				holder.endTimeText.setVisibility(View.VISIBLE);
				holder.stateText.setBackgroundResource(android.R.color.transparent);
				holder.stateText.setText(activity.getString(R.string.egame_task_unfinished));
				holder.coinIcon
						.setImageResource(R.drawable.egame_icon_gold_small);
				holder.nameText.setTextColor(activity.getResources().getColor(
						R.color.egame_text_black));
				// Only status 1 enables the button, so TaskClickListener can fire only for
				// finished tasks.
				holder.getCoinLayout.setEnabled(false);

				holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_download_setup_or_run_retry));
				holder.descText.setTextColor(activity.getResources().getColor(R.color.egame_reply_list_state_gray));
				holder.coinText.setTextColor(activity.getResources().getColor(R.color.egame_reply_list_state));
				holder.levelText.setTextColor(activity.getResources().getColor(R.color.egame_orange));
				break;
			case 1:
				holder.endTimeText.setVisibility(View.VISIBLE);
				holder.stateText
						.setBackgroundResource(R.drawable.egame_index_red_btn);
				holder.stateText.setText(activity.getString(R.string.egame_task_finish));
				holder.stateText.setTextColor(Color.WHITE);
				holder.nameText.setTextColor(activity.getResources().getColor(
						R.color.egame_text_black));
				holder.coinIcon
						.setImageResource(R.drawable.egame_icon_gold_small);
				holder.getCoinLayout.setEnabled(true);

				holder.descText.setTextColor(activity.getResources().getColor(R.color.egame_reply_list_state_gray));
				holder.coinText.setTextColor(activity.getResources().getColor(R.color.egame_reply_list_state));
				holder.levelText.setTextColor(activity.getResources().getColor(R.color.egame_orange));
				break;
			case 2:
			case 3:
				// INVISIBLE keeps the end-time view's space, so the row layout does not shift when
				// a task is over.
				holder.endTimeText.setVisibility(View.INVISIBLE);
				holder.stateText
						.setBackgroundResource(R.drawable.egame_index_gary_btn);
				holder.stateText.setText(activity.getString(R.string.egame_task_over));
				holder.stateText.setTextColor(activity.getResources().getColor(
						R.color.egame_light));
				holder.nameText.setTextColor(activity.getResources().getColor(
						R.color.egame_light));
				holder.coinIcon
						.setImageResource(R.drawable.egame_icon_gold_small_gary);
				holder.getCoinLayout.setEnabled(false);

				holder.descText.setTextColor(activity.getResources().getColor(R.color.egame_light));
				holder.coinText.setTextColor(activity.getResources().getColor(R.color.egame_light));
				holder.levelText.setTextColor(activity.getResources().getColor(R.color.egame_light));
				break;
		}

		return view;
	}

}

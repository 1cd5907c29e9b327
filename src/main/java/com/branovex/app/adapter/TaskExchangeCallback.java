/*
 * Receives the server's answer to a reward exchange started by TaskListAdapter.exchangeTask. On
 * result code 0 it sets the task at the stored position to status 2, which getView draws greyed
 * out with the button disabled. It then redraws the list, refreshes coin info and shows a toast
 * with the reward value. Each listed nonzero code shows its own error string, and any other code
 * shows a default message.
 */
package com.branovex.app.adapter;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.beans.ContentItem;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.CoinUtil;
import com.branovex.utils.HandlerRegistry;

import java.util.ArrayList;

class TaskExchangeCallback implements ResultCallback
{
    private final int position;
    final TaskListAdapter adapter;

    TaskExchangeCallback(TaskListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onResult(ArrayList list, int resultCode, Object... params)
    {
        // Sent before the result code is checked, so it goes out on success and failure alike.
        HandlerRegistry.broadcast(104, 0);
        if(resultCode == 0)
        {
            // Looks up by the position captured at bind time, so tasks must still hold the same
            // task at that index when the answer arrives.
            ContentItem info = (ContentItem)adapter.tasks.get(position);
            if(info != null)
            {
                info.setTaskStatus(2);
                adapter.notifyDataSetChanged();
                CoinUtil.requestCoinInfo(adapter.activity);
                // The success string is a format pattern filled with the reward as an Integer; for
                // example, a reward of 50 fills its placeholder with 50.
                ToastUtils.showToast(adapter.activity, String.format(adapter.activity.getString(R.string.egame_get_gold_success), new Object[] {
                    Integer.valueOf(info.getRewardValue())
                }));
            }
        } else
        if(-302 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_logout));
        else
        if(-245 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_task_not_exist));
        else
        if(-246 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_tasktype_not_exist));
        else
        if(-247 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_task_uncomplete));
        else
        if(-248 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_task_reward_gained));
        else
        if(-250 == resultCode)
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_not_enough_gold));
        else
            ToastUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.egame_task_error_default));
    }
}

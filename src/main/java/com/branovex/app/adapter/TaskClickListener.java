/*
 * Handles a tap on a task row's reward button by asking TaskListAdapter to exchange the task. It
 * passes the task id for the request and the row position for updating that row later.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.ContentItem;

class TaskClickListener implements View.OnClickListener {
	private final ContentItem task;
	private final int position;
	final TaskListAdapter adapter;
	
	TaskClickListener(TaskListAdapter adapter, ContentItem task, int position) {
		this.adapter = adapter;
		this.task = task;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		System.out.println("???????" + task.getTaskName());
		adapter.exchangeTask(task.getTaskId(), position);
		
	}
}

/*
 * Holds one task's details in private fields behind getters. taskStatus is the only field that
 * setTaskStatus can change after construction. The JSON constructor reads each key with an opt
 * getter, so missing keys give 0 or "". The empty constructor fills fixed sample values, with
 * every number set to 1.
 */
package com.branovex.beans;

import android.content.Context;

import org.json.JSONObject;

/**
 * 任务内容具体信息
 */
public class ContentItem {

    private int taskId;
    private String taskName;
    private String taskDesc;
    private int taskStatus;
    private int rewardValue;
    private long requireTime;
    private long currentTime;
    private String taskEndTime;
    
    public ContentItem(){
        taskId = 1;
        taskName = "嘿嘿";
        taskDesc = "哈哈";
        taskStatus = 1;
        rewardValue = 1;
        requireTime =1;
        currentTime =1;
        taskEndTime = "";
    }

    public ContentItem(Context context, JSONObject json) {
        taskId = json.optInt("task_id");
        taskName = json.optString("task_name");
        taskDesc = json.optString("task_desc");
        taskStatus = json.optInt("task_status");
        rewardValue = json.optInt("reward_value");
        // Both times use optLong, so values beyond the int range are kept; a missing key gives 0.
        requireTime = json.optLong("require_time");
        currentTime = json.optLong("current_time");
        // taskEndTime stays the raw string from JSON and is not parsed here.
        taskEndTime = json.optString("task_end_time");

    }

    public String getTaskName(){
        return taskName;
    }

    /**
     * @param taskStatus the taskStatus to set
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * @return the taskId
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @return the rewardValue
     */
    public int getRewardValue() {
        return rewardValue;
    }

    /**
     * @return the taskDesc
     */
    public String getTaskDesc() {
        return taskDesc;
    }

    /**
     * @return the taskStatus
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * @return the currentTime
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * @return the requireTime
     */
    public long getRequireTime() {
        return requireTime;
    }
    
    /**
     * @return the taskEndTime
     */
    public String getTaskEndTime() {
        return taskEndTime;
    }
}

/*
 * Reads the user's coin totals and task counters from JSON; each missing key gives 0. isTaskUndo
 * is kept as an int flag rather than a boolean.
 */
package com.branovex.beans;

import org.json.JSONObject;

/**
 * 查询任务内容的结果
 */
public class ContentDetailBean {
    public int userCoin; // 用户总币数
    public int todayTotalCoin; // 用户今天可获得的总币数
    public int todayCompletedUnreward; // 用户今天完成但未领取奖励的任务个数
    public int isTaskUndo; // 用户是否有待完成的任务
    
    public ContentDetailBean(JSONObject json) {
        userCoin = json.optInt("user_coin");
        todayTotalCoin = json.optInt("today_total_coin");
        todayCompletedUnreward = json.optInt("today_completed_unreward");
        isTaskUndo = json.optInt("is_task_undo");
    }
}

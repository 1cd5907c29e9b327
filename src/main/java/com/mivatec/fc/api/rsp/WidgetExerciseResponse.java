/*
 * Carries widget activity data as a BaseResponse subclass: a count, an icon, a nested
 * ExerciseResponse with the activity details and an int flag. Values are stored and returned
 * without checks or conversion.
 */
package com.mivatec.fc.api.rsp;

/* 活动返回体JsonBean */
public class WidgetExerciseResponse extends BaseResponse {
	private int activityCount;
	/** 活动图标 */
	private String icon;
	/** 活动详情 */
	private ExerciseResponse activityInfo;
	/**
	 * Stored as an int rather than a boolean; the class places no range on it and it defaults to
	 * 0.
	 */
	private int hasWidgetActivity;

	public int getActivityCount() {
		return activityCount;
	}

	/**
	 * Returns the nested object itself, or null if setActivityInfo was never called.
	 */
	public ExerciseResponse getActivityInfo() {
		return activityInfo;
	}

	public int getHasWidgetActivity() {
		return hasWidgetActivity;
	}

	public String getIcon() {
		return icon;
	}

	public void setActivityCount(int activityCount)
	{
		this.activityCount = activityCount;
	}

	public void setActivityInfo(ExerciseResponse activityInfo)
	{
		this.activityInfo = activityInfo;
	}

	public void setHasWidgetActivity(int hasWidgetActivity)
	{
		this.hasWidgetActivity = hasWidgetActivity;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

}

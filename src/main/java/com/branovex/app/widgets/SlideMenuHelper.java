/*
 * Drives a side menu in an activity whose layout holds R.id.main, R.id.menubar and R.id.topmask.
 * Opening shifts the main view left by density times menuWidthRatio pixels and shows the menu and
 * a touch mask; closing restores zero margins and hides both. toggleMenu does this with
 * animations. SlideMenuTouchListener, attached to the mask, reads and writes the same fields to
 * drag the view and settle it.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branovex.R;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.common.L;

public class SlideMenuHelper {
    
    // 打开时的离开动画
    private Animation hideAnim;
    // 关闭进入动画
    private Animation leftInAnim;
    // 关闭时的菜单动画
    private Animation menuInAnim;
	
	View mainView;
	View menuBar;
	View topMask;
	public boolean menuOpen;
	RelativeLayout.LayoutParams mainLayoutParams;
	float density;
	/**
	 * Menu width in density-independent units; density times this gives the pixel shift.
	 */
	int menuWidthRatio;
	/**
	 * Touch coordinates of the current gesture, written by SlideMenuTouchListener.
	 */
	float downX;
	float downY;
	float upX;
	float upY;
	
	/**
	 * 赋值所有动画资源
	 */
	public SlideMenuHelper(Activity activity,int menuWidthRatio){
		hideAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_and_left_out);
        leftInAnim = AnimationUtils.loadAnimation(activity, R.anim.left_in);
        menuInAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_in);
		this.mainView = (RelativeLayout)activity.findViewById(R.id.main);
		this.menuBar = (RelativeLayout)activity.findViewById(R.id.menubar);
		this.topMask = (LinearLayout)activity.findViewById(R.id.topmask);
		this.menuOpen = false;
		this.mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		this.density = DensityUtil.getDensity(activity);
		this.menuWidthRatio = menuWidthRatio;
		this.downX = 0;
		this.downY = 0;
		this.upX = 0;
		this.upY = 0;
		
        menuBar.setVisibility(View.GONE);
        topMask.setVisibility(View.GONE);
		

		topMask.setOnTouchListener(new SlideMenuTouchListener(this));
	}
		
	/**
	 * Treats a gesture as a tap when the down and up points are closer than 15 dp. With density 2,
	 * a down at (100,100) and an up at (110,120) are about 22.4 px apart, which is under 30, so it
	 * counts as a tap.
	 */
	final boolean isTapDistance(float downX,float downY,float upX,float upY) {
		double x = (downX - upX);
		double y = (downY - upY);
		double m = Math.sqrt(Math.pow(x, 2)+Math.pow(y, 2));
		L.d("menubar", x + "|" +y+"|"+m);
		return (m < density*15);
	}
	
	/**
	 * 打开 / 关闭 menu  当menu打开时，先执行关闭
	 */
	public void toggleMenu() {
		if (menuOpen) {
			menuBar.startAnimation(menuInAnim);
			mainView.startAnimation(leftInAnim);
			menuBar.setVisibility(View.GONE);
			topMask.setVisibility(View.GONE);
			mainLayoutParams.setMargins(0, 0, 0, 0);
			mainView.setLayoutParams(mainLayoutParams);
			menuOpen = false;
		} else {
			mainView.startAnimation(hideAnim);
	        menuBar.startAnimation(hideAnim);
			menuBar.setVisibility(View.VISIBLE);
			topMask.setVisibility(View.VISIBLE);
			// With density 2 and menuWidthRatio 200, the margins are -400 on the left and 400 on
			// the right, which moves the main view 400 px left.
			mainLayoutParams.setMargins((int)(density*menuWidthRatio)*-1, 0 ,(int)(density*menuWidthRatio), 0);
			mainView.setLayoutParams(mainLayoutParams);
			menuOpen = true;
		}
	}
	
	
}

/*
 * Shows the user's current data-flow balance and the package categories on sale, and sends taps on
 * to other screens. Callers push data through handViewsValue and handleProductCateView; each
 * stores its response in a field first and returns early when the fragment isn't attached.
 * onCreateView then replays the stored responses after initViews has looked up the views, so data
 * that arrives before the view exists is still shown. The usage level picks the colors and
 * drawables, and for any level other than A it starts a background thread that blinks an indicator
 * by posting visibility changes to the main-thread Handler. Package items are built by
 * createBarItem, laid out by showCateItemView, and the two radio buttons switch between
 * categories.
 */
package com.mivatec.fc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.ViewIds;
import com.mivatec.resource.LayoutIds;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.ExerciseListResponse;
import com.mivatec.fc.api.rsp.ProductCateBean;
import com.mivatec.fc.api.rsp.ProductCatesResponse;
import com.mivatec.fc.api.rsp.ProductChildBean;
import com.mivatec.fc.aty.FlowPackagesActivity;
import com.mivatec.fc.aty.HistoryOrderActivity;
import com.mivatec.fc.aty.MyPackagesActivity;
import com.mivatec.fc.aty.PackageTipActivity;
import com.mivatec.fc.aty.PkgDetialActivity2;
import com.mivatec.fc.base.BaseFragment;
import com.mivatec.fc.div.CircleProgress;
import com.mivatec.fc.div.PHScrollView;
import com.mivatec.fc.div.SquareImageView;
import com.mivatec.fc.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.List;

public class FlowInfoFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private LinearLayout mMainView = null;
	private TextView showText;	 
	private String unit = "M";
	/**圆形进度条*/
	CircleProgress mCircleProgress;
	/** 当前流量余额信息 */
	CurrAcuResponse mCurrAcu = null;
	
	LinearLayout layoutProducts;
	PHScrollView ph_scroll_holder;
	RadioGroup radioGroup;
	RadioButton rdbtnLeft;
	RadioButton rdbtnRight;
	
	View rlt_finfo;
	RelativeLayout rl_pkg_detail;
	/* 超流量情况下要使能否（是否可以点开看详情） */
	RelativeLayout sl_info2; 
	private ImageView ivShow_yuan;
	ImageView sl_info2_round; 
	/**
	 * Loop condition for the blink thread; onDestroyView clears it, which ends the loop after its
	 * current sleep.
	 */
	Boolean flashing = false;
	/**
	 * Sleep between blink steps in milliseconds; the thread reads it again on every pass, so a new
	 * level changes the speed of a loop that is already running.
	 */
	long dormantTime = 1000;
	/**
	 * Blink step counter: even values show the indicator image, odd values hide it.
	 */
	int id = 0;
	
	/**
	 * Created on the thread that builds the fragment, so the blink thread posts its view changes
	 * through it rather than touching views off the main thread.
	 */
	Handler mHandler = new Handler();
	ExerciseListResponse exerciseRsp = null;
	/**
	 * Last category response, kept so onCreateView can replay it.
	 */
	ProductCatesResponse cateBeans = null;
	private Thread thread;
	
	/**
	 * Inflates one product tile, sets its name and image, and tags the view with the bean so the
	 * click handler in showCateItemView can read it back; tType is not used here.
	 */
	private View createBarItem(ProductChildBean bean , String tType) {
		
		View view = View.inflate(getActivity(), LayoutIds.fc_aty_productitem, null);
		TextView itemName = (TextView) view.findViewById(ViewIds.wap_item_name);
		SquareImageView itemImage = (SquareImageView) view.findViewById(ViewIds.wap_item_image);
		itemName.setText(bean.getClassName());
		view.setTag(bean);
		
		int defaultRes = DrawableResources.egame_screenshot_default;
		
		// Loads the image through the application context, with the default screenshot drawable as
		// the placeholder.
		ImageloadMgr.from(getActivity().getApplicationContext()).displayImage(itemImage, bean.getImg(), defaultRes);
			
		return view;
	}


	/**
	 * Must run after mMainView is inflated and before either handler method touches the views,
	 * since every field used there is assigned here.
	 */
	private void initViews() {
		rlt_finfo = (View)mMainView.findViewById(ViewIds.rlt_finfo);
		rl_pkg_detail = (RelativeLayout)mMainView.findViewById(ViewIds.fc_pkg_detail);
		sl_info2 = (RelativeLayout) mMainView.findViewById(ViewIds.sl_info2);
		ivShow_yuan = (ImageView)mMainView.findViewById(ViewIds.show_yuan);
		showText = (TextView)mMainView.findViewById(ViewIds.show_text);
		sl_info2_round = (ImageView)mMainView.findViewById(ViewIds.sl_info2_round);
		
		showText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes within the 1.5 interval passed to the helper.
				if (FcTaskHelper.isFastDoubleClick(1.5f))
					return;
				
				// sl_info2 is clickable only after handViewsValue has seen a positive overflow, so
				// the tip opens only when usage is over the limit.
				if (sl_info2.isClickable() && mCurrAcu != null)
					needShowTipView();
			}
		});
		sl_info2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (FcTaskHelper.isFastDoubleClick(1.5f))
					return;
				
				if (sl_info2.isClickable() && mCurrAcu != null)
					needShowTipView();
			}
		});
		mCircleProgress = (CircleProgress)mMainView.findViewById(ViewIds.circle_pecent);
		layoutProducts = (LinearLayout)mMainView.findViewById(ViewIds.ll_product_holder);
		ph_scroll_holder = (PHScrollView) mMainView.findViewById(ViewIds.ph_scroll_holder);
		radioGroup = (RadioGroup)mMainView.findViewById(ViewIds.radioGroup1);
		rdbtnLeft = (RadioButton)mMainView.findViewById(ViewIds.radio0);
		rdbtnRight = (RadioButton)mMainView.findViewById(ViewIds.radio1);
		
		rdbtnLeft.setOnCheckedChangeListener(this);
		rdbtnRight.setOnCheckedChangeListener(this);
		
		rlt_finfo.setOnClickListener(this);
		mMainView.findViewById(ViewIds.fc_pkg_detail).setOnClickListener(this);
		mMainView.findViewById(ViewIds.fc_funs_weather).setOnClickListener(this);
		mMainView.findViewById(ViewIds.fc_funs_orders).setOnClickListener(this);
	}
	
	/**
	 * Opens the over-limit tip screen with the total and used amounts, but only when there is an
	 * extra cost and the level string is contained in "CDEF" (for example "C" or "E"); with no
	 * data yet it asks the user to pull to refresh.
	 */
	final void needShowTipView(){
		
		if (mCurrAcu == null) {
			
			showToast("请先下拉刷新数据！");
			return;
		}
		
		if (mCurrAcu.getOverCost() > 0 && "CDEF".contains(mCurrAcu.getLevel())) {
			
			Intent intent = new Intent(getActivity() , PackageTipActivity.class);
			intent.putExtra("flowAll", mCurrAcu.getTotalAll());
			intent.putExtra("flowUsed", mCurrAcu.getAlreadyAll());
			startActivity(intent);
		}
	}	

	/**
	 * Rebuilds the product row for one category, showing nothing new when the category has no
	 * children. Removing all views first means repeated calls never stack duplicate tiles.
	 */
	private void showCateItemView(ProductCateBean bean) {
		
		if (bean == null) return ;
		List<ProductChildBean> childBeans = bean.getChildBeans();
		if (null == childBeans || childBeans.size() == 0) return ;
	
		layoutProducts.removeAllViews();
		
		int length = childBeans.size();
		int  dm = 5 ,textPadding= 5 ,wTag=-2 ,mcout = 4;
		// At most four columns drive the sizing. With a screen width of 720: wTag = (720-40)/4-10
		// = 160; with 3 children the spare width is 680-480 = 200, so dm = 200/3/2 = 33.
		length = length > mcout ? mcout  :  length;
		wTag = (FlowCenterMgr.SCREEN_WEIDTH  - 40 ) / mcout - 10;
		
		// With 5 or more children the spare width is negative, so dm keeps its default of 5.
		if (FlowCenterMgr.SCREEN_WEIDTH  - 40 - childBeans.size() * wTag >0)
			dm = (FlowCenterMgr.SCREEN_WEIDTH  - 40 - childBeans.size() * wTag) / length/2;
	
		
		// Categories other than "to_detail" get tiles 10 narrower and margins 5 wider; in the 720
		// example that gives 150 and 38 instead of 160 and 33.
		wTag = "to_detail".equals(bean.getType()) ? wTag : wTag - 10;
		
		textPadding = "to_detail".equals(bean.getType()) ? dm : dm+5;
		
		for (ProductChildBean childBean : childBeans) {

			View view = createBarItem(childBean , bean.getType());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProductChildBean bean = (ProductChildBean) v.getTag();

					// The left radio button opens the package detail screen; any other selection
					// opens the flow package list. Both receive the tapped child bean.
					if (rdbtnLeft.isChecked()) {
						Intent intent = new Intent(getActivity() , PkgDetialActivity2.class);
						intent.putExtra("PRODUCTCHILD", bean);
						startActivity(intent);
					} else {

						Intent intent = new Intent(getActivity(), FlowPackagesActivity.class);
						intent.putExtra("PRODUCTCHILD", bean);

						startActivity(intent);
					}
				}
			});

			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(wTag, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = textPadding;
			ll.rightMargin = textPadding;
			layoutProducts.addView(view, ll);
		}
	}

	/**
	 * 处理流量信息
	 * 
	 * @param resp
	 */
	public void handViewsValue(CurrAcuResponse resp) {
		// Stored before the attach check so that onCreateView can show it later.
		mCurrAcu = resp;

		if (!isAdded()) {
			return;
		}
		
		AccountInfo info = FcTaskHelper.getAccountInfo();
		
		// A null response blanks every value and resets the ring to zero.
		if (resp == null) {
			
			((TextView) mMainView.findViewById(ViewIds.tv_average)).setText("");
			
			((TextView) mMainView.findViewById(ViewIds.tv_flowet)).setText("");
			((TextView) mMainView.findViewById(ViewIds.tv_moneyet)).setText("");

			((TextView) mMainView.findViewById(ViewIds.tvfleft)).setText("");
			((TextView) mMainView.findViewById(ViewIds.tvall)).setText("");
			((TextView) mMainView.findViewById(ViewIds.tvused)).setText("");

			mCircleProgress.setMainProgressColor(0x9007fd04);
			showText.setText("");
			mCircleProgress.setMainProgress(0);
		}else {
			((TextView) mMainView.findViewById(ViewIds.tv_average)).setText(FunctionUtil.formatDouble2f(resp.getDailyUsed()));
			((TextView) mMainView.findViewById(ViewIds.tv_average_round)).setText(("M"));
	
	
			double overFL = resp.getOverFlow();
			
			// Only a positive overflow makes the notice and the info area clickable and shows the
			// indicator image.
			if (overFL > 0) {
				showText.setClickable(true);
				sl_info2.setBackgroundResource(DrawableResources.btn_grey_sel);
				sl_info2.setClickable(true);
				sl_info2_round.setVisibility(View.VISIBLE);
				
				
				
			} else {
			
				showText.setClickable(false);
				sl_info2.setClickable(false);
			}
			
			((TextView) mMainView.findViewById(ViewIds.tv_flowet)).setText(overFL > 0 ? FunctionUtil.formatDouble2f(overFL) : "0.0");
			
			
			double overCost = resp.getOverCost();
			((TextView) mMainView.findViewById(ViewIds.tv_moneyet)).setText( overCost > 0 ? FunctionUtil.formatDouble2f(overCost) : "0.0");
	
			// Remaining share as a whole percent, truncated: 250 left of 1000 gives 25.
			int prog = (int) (resp.getLeftAll() * 100.0 / resp.getTotalAll());
	
			 ((TextView)mMainView.findViewById(ViewIds.today_use)).setText(info != null ?  "" + info.getNickName(): "");
		
			((TextView) mMainView.findViewById(ViewIds.tvfleft)).setText(FunctionUtil.formatDouble2f(resp.getLeftAll()));
			((TextView) mMainView.findViewById(ViewIds.tvused)).setText(FunctionUtil.formatDouble2f(resp.getTotalAll() - resp.getLeftAll()) + "M");
			((TextView) mMainView.findViewById(ViewIds.tvall)).setText("共" + FunctionUtil.formatDouble2f(resp.getTotalAll()) + "M");
	
			
			// An empty level is treated as "A", so the later comparisons and the tip check always
			// get a value.
			if (TextUtils.isEmpty(resp.getLevel()))
				resp.setLevel("A");
	
			String notice = resp.getNotice();
			if (TextUtils.isEmpty(notice))
				notice = "流量充足,请放心使用";
			
			
			int tag = DrawableResources.fc_tag_green ,round = DrawableResources.fc_round_grey ;
				
			// Level A: no blinking, green drawables. Any level contained in "BCD" (for example
			// "B") blinks yellow every 1200 ms; everything else blinks red every 800 ms.
			if ("A".equalsIgnoreCase(resp.getLevel()))
			{
				flashing = false;
				mCircleProgress.setMainProgressColor(0x9007fd04);
				tag = DrawableResources.fc_tag_green ;
				round = DrawableResources.fc_round_green;
			}
			else if ("BCD".contains(resp.getLevel()))
			{
				
				mCircleProgress.setMainProgressColor(0x90cdcd00);
				tag = DrawableResources.fc_tag_yellow;
				round = DrawableResources.fc_round_yellow;
				flashing = false;
				dormantTime = 1200; // 让黄燈更慢点闪
				flashing = true;
				setThread();
			}
			else {
				   
				mCircleProgress.setMainProgressColor(0x90ee3b3b);
				flashing = false;
				tag = DrawableResources.btn_red_n ;
				round = DrawableResources.fc_round_red;
				dormantTime = 800;  // 让红灯更快点闪
				flashing = true;
				setThread();
			}
			
			sl_info2_round.setBackgroundResource(tag);
			ivShow_yuan.setImageResource(round);
	
			showText.setText(""+notice);
			mCircleProgress.setMainProgress(prog);
			
			// The detail row is shown and the info block enabled only when the response has the
			// hasDetail flag set to 1.
			if (resp.getHasDetail() == 1) {
				rl_pkg_detail.setVisibility(View.VISIBLE);
			}else {
				rl_pkg_detail.setVisibility(View.GONE);
			}
			
			rlt_finfo.setEnabled(resp.getHasDetail() == 1);
		}
	}
	
	/**
	 * 处理套餐列表
	 * @param resp
	 */
	public void handleProductCateView(ProductCatesResponse resp) {
		
		// Saved before the attach check so that onCreateView can replay it.
		this.cateBeans = resp;
		
		if (!isAdded())
			return;
        
		if (resp != null) {
			
			cateBeans = resp;
			
			ArrayList<ProductCateBean > cateBeans = resp.getBeans();
			
			if (cateBeans != null && cateBeans.size() > 0) {
				
				mMainView.findViewById(ViewIds.tvbook).setVisibility(View.VISIBLE);
				mMainView.findViewById(ViewIds.rl_flowpkg_sale).setVisibility(View.VISIBLE);
				
				// A single category hides the radio group and uses the left button alone; with
				// two, both buttons carry a category in their tag.
				if (cateBeans.size() == 1) {
					rdbtnLeft.setTag(cateBeans.get(0));
					rdbtnLeft.setText(cateBeans.get(0).getTagName());
					radioGroup.setVisibility(View.GONE);
					
				}else if (cateBeans.size() == 2) {
					rdbtnLeft.setTag(cateBeans.get(0));
					rdbtnRight.setTag(cateBeans.get(1));
					
					rdbtnLeft.setText(cateBeans.get(0).getTagName());
					rdbtnRight.setText(cateBeans.get(1).getTagName());
					radioGroup.setVisibility(View.VISIBLE);
				}
				
				// Selects the first category and draws its items; when the left button is already
				// checked, the listener does not fire, so the explicit call below is what fills
				// the row.
				rdbtnLeft.setChecked(true);
				showCateItemView(cateBeans.get(0));
				
				return;
			}
		}
		// Reached on a null response or an empty category list; hides the whole sale section.
		mMainView.findViewById(ViewIds.tvbook).setVisibility(View.GONE);
		mMainView.findViewById(ViewIds.rl_flowpkg_sale).setVisibility(View.GONE);
		
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The tag holds the category set by handleProductCateView; a button without a tag is
		// ignored.
		ProductCateBean bean = (ProductCateBean) buttonView.getTag();
		
        if (isChecked && bean != null) {
        	
        	showCateItemView(bean);
        }
	}


	@Override
	public void onClick(View v) {
		
		// Shared guard for all four click targets, using a shorter 1.0 interval than the tip
		// handlers.
		if (FcTaskHelper.isFastDoubleClick(1.0f))
			return;
		
		int viewId = v.getId();
		if (viewId == ViewIds.rlt_finfo //流量详情
				|| viewId == ViewIds.fc_pkg_detail) {// 查看流量包List
			
			if (mCurrAcu == null)
			{
				showToast("请先下拉刷新数据！");
				return;
			}
			
			// Both the info block and the detail row open the user's package list only when the
			// balance says details exist.
			if ( 1 == mCurrAcu.getHasDetail())
			{
				Intent intent = new Intent(getActivity(), MyPackagesActivity.class);
				intent.putExtra("CurrAcu", mCurrAcu);
				
				startActivity(intent);
				
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			
		} else if (viewId == ViewIds.fc_funs_weather) {
			
			startActivity(new Intent(getActivity(), WeatherActivity.class));
			getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			
		} else if (viewId == ViewIds.fc_funs_orders) {
			startActivity(new Intent(getActivity(), HistoryOrderActivity.class));
			
			getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			
		}
        
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = (LinearLayout)inflater.inflate(LayoutIds.fc_fragment_flowinfo, container, false);

		initViews();
		// Replays whatever data arrived before the view existed; both methods accept null.
		handViewsValue(mCurrAcu);
		handleProductCateView(cateBeans);
		
		return mMainView ;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Stops the blink loop so it doesn't keep posting changes to a destroyed view.
		flashing  = false;
	}
	
	/**
	 * Starts the blink thread only when the field is still null; later calls just change the sleep
	 * time through dormantTime.
	 */
	public void setThread() {
		if (thread == null) {
			thread = new Thread() {
				public void run() {

					// Each pass flips the step counter, posts the matching visibility change to
					// the main thread, then sleeps dormantTime.
					while (true && flashing) {
						id++;
						if (id % 2 == 0) {
							mHandler.post(new Runnable() {
								public void run() {
									sl_info2_round.setVisibility(View.VISIBLE);
								}
							});
						} else {
							mHandler.post(new Runnable() {
								public void run() {
									sl_info2_round.setVisibility(View.GONE);

								}
							});
						}
						try {
							Thread.sleep(dormantTime);
						} catch (Exception ex) {
						}

					}
				}
			};
			thread.start();
		}
	}
}

/*
 * Shows a grid of product images for the product class passed in the intent. onCreate reads the
 * account and the ProductChildBean extra, registers an event listener and builds the grid. It then
 * shows a wait dialog and requests the product list. The listener's OnGetFlowProductList dismisses
 * the dialog, hands the beans to GdVAdapter and replays the fade-in. Tapping a cell opens
 * PkgDetialActivity2 with that cell's ProductItemBean, and the title's right button repeats the
 * request.
 */
package com.mivatec.fc.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.ProductChildBean;
import com.mivatec.fc.api.rsp.ProductItemBean;
import com.mivatec.fc.api.rsp.ProductListResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.ArrayList;

public class FlowPackagesActivity extends BaseFragmentActivity implements
		OnItemClickListener {

	private ImageView ivRight;
	/**
	 * Holds the last successful response; in the shown code only the listener sets it.
	 */
	ProductListResponse productList = null;
	GridView gdFlows;
	LayoutInflater inflater;
	GdVAdapter gvAdapter;
	SeverEventListerner mEvent;
	ProductChildBean pdtBean = null;
	AccountInfo accountInfo;
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_packages);
		accountInfo = FcTaskHelper.getAccountInfo();

		// The caller must put a ProductChildBean under "PRODUCTCHILD"; setupViews and the request
		// both dereference it without a check.
		pdtBean = (ProductChildBean) getIntent().getSerializableExtra(
				"PRODUCTCHILD");
		mEvent = new SeverEventListerner(this);
		// The listener is registered here and removed in onDestroy.
		FlowEventMgr.getInstance().addListener(mEvent);
		inflater = LayoutInflater.from(this);
		// The views and adapter are built before the request, because the response callback writes
		// into gvAdapter and gdFlows.
		setupViews();
		showWaitDialog();
		// The first load passes 0.0f; the refresh button sends the same request with 0.2f.
		MainApiMgr.getInstance().requestFlowProductList(
				accountInfo.getBelong() + "", pdtBean.getClassId() + "", 0.0f);
	}

	@Override
	protected void onDestroy() {
		// After removal, later list responses no longer reach this activity.
		FlowEventMgr.getInstance().removeListener(mEvent);
		super.onDestroy();
	}

	private void setupViews() {
		ivRight = (ImageView) findViewById(ViewIds.btnright);
		ivRight.setImageResource(DrawableResources.egame_icon_titlebar_push);
		gdFlows = (GridView) findViewById(ViewIds.grid_frag);

		TextView tvTitle = (TextView) findViewById(ViewIds.tvtitle);
		tvTitle.setText("" + pdtBean.getClassName());
		gdFlows.setOnItemClickListener(this);

		gvAdapter = new GdVAdapter(this);
		gdFlows.setAdapter(gvAdapter);

		// Each cell fades from 40% to full opacity over 100 ms, and each cell starts 0.4 of that
		// duration (40 ms) after the previous one.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0.4f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.4f);
		gdFlows.setLayoutAnimation(controller);
	}

	/**
	 * Receives server events from FlowEventMgr and applies them through the stored activity
	 * reference.
	 */
	class SeverEventListerner extends FlowEvents {
		final FlowPackagesActivity activity;

		SeverEventListerner(FlowPackagesActivity activity) {
			this.activity = activity;
		}

		public void OnGetFlowProductList(ProductListResponse response) {
			activity.dismissDlg();
			if (response != null) {
				// "0000" means success; otherwise the message is shown only when mustShow is 1,
				// and a null response just closes the dialog.
				if ("0000".equals(response.getCode())) {
					activity.productList = response;
					ArrayList vos = activity.productList.getBeans();
					activity.gvAdapter.setData(vos);
					activity.gdFlows.startLayoutAnimation();
				} else {
					if (1 == response.getMustShow()) {
						activity.showInfoDlg(response.getMsg());
					}
				}
			}
		}
	}

	class GdVAdapter extends BaseAdapter {

		ArrayList vos;
		final FlowPackagesActivity activity;

		GdVAdapter(FlowPackagesActivity activity) {
			this.activity = activity;
		}

		class ViewHolder {
			TextView tvItem;
			ImageView icView;
			final GdVAdapter adapter;

			ViewHolder(GdVAdapter adapter) {
				this.adapter = adapter;
			}
		}

		public int getCount() {
			return vos != null ? vos.size() : 0;
		}

		public Object getItem(int position) {
			return vos != null ? (ProductItemBean) vos.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new holder and a new view are built per call; the holder is never attached to the
		 * view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder(this);
			convertView = activity.inflater.inflate(LayoutIds.fc_layout_ivtxt,
					null);
			holder.icView = (ImageView) (convertView.findViewById(ViewIds.ivico));

			// A cell is half the screen wide, and its height keeps a 285:183 ratio: a width of 540
			// gives 540*183/285 = 346 after integer division.
			int gdWidth = FlowCenterMgr.SCREEN_WEIDTH / 2;
			int iconHeight = gdWidth * 183 / 285;
			// 获取view对应的ViewGroup的属性
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.icView
					.getLayoutParams();
			lp.width = gdWidth;
			lp.height = iconHeight;
			// 重新设置ImageView宽高
			holder.icView.setLayoutParams(lp);
			holder.icView.setScaleType(ScaleType.FIT_XY);

			ProductItemBean itemBean = (ProductItemBean) getItem(position);

			// The cell itself is given the same size as the icon, so the grid row height matches
			// the image.
			convertView.setLayoutParams(new AbsListView.LayoutParams(gdWidth,
					iconHeight));
			// Loads the item's image URL into the icon, passing a default drawable resource.
			ImageloadMgr.from(activity).displayImage(holder.icView,
					itemBean.getImg(),
					DrawableResources.egame_screenshot_default);

			return convertView;
		}

		/**
		 * Keeps the caller's list reference rather than a copy, so later changes to that list show
		 * after the next notify.
		 */
		public void setData(ArrayList vos) {
			this.vos = vos;
			notifyDataSetChanged();
		}

	}

	public void onBtnBackClick(View v) {
		finish();
	}

	/**
	 * Repeats the list request for the same account and class.
	 */
	public void onBtnRightClick(View v) {
		showWaitDialog();
		MainApiMgr.getInstance().requestFlowProductList(
				accountInfo.getBelong() + "", pdtBean.getClassId() + "", 0.2f);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		// The bean comes from the grid's own adapter, so the position matches what was drawn.
		ProductItemBean item = (ProductItemBean) adapter.getItem(position);

		Intent intentPack = new Intent(FlowPackagesActivity.this,
				PkgDetialActivity2.class);
		intentPack.putExtra("ProductItemBean", item);
		startActivity(intentPack);

	}



}

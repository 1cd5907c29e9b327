/*
 * Shows the market home page as a BaseView. The constructor wires the list, the search and
 * download buttons, and the static badge. onCreate registers the adapter for download events and
 * loads public/indexAll behind a progress dialog. onDestory unregisters the adapter again. Taps on
 * rows, ads and buttons route through the MainActivity context to detail, web, subject, search and
 * download pages.
 */
package com.dorrirel.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.appstore.SubjectListView;
import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.profit.AppDetailActivity;
import com.dorrirel.profit.fragment.BaseView;
import com.dorrirel.view.MyProgressDialog;
import com.dorrirel.webview.WebPageActivity;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api.index.IndexAll;
import com.garvinex.lib.hfb.business.api.index.IndexApi;
import com.garvinex.lib.hfb.business.api2.applist.bean.AdvInfoBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

/**
 * The market's home page: the app list from public/indexAll with its flow ads, a search button
 * and the download button with the number of running downloads.
 */
public class IndexHomeView extends BaseView implements OnAdvClicklistener, View.OnClickListener {
	/** AdvInfoBean.type of an ad that opens its url in WebPageActivity. */
	private static final int ADV_WEB = 1;
	/** AdvInfoBean.type of an ad that opens the subject whose id is in params. */
	private static final int ADV_SUBJECT = 2;

	/** The badge of the page built last, so setNum can reach it from the download helper. */
	static TextView ivDownload;

	private final IndexHomeAdapter adapter;

	public IndexHomeView(Context context) {
		super(context);
		// The same view is given to the adapter for both of its listener parameters, as it
		// implements both listener types.
		adapter = new IndexHomeAdapter(this, this);
		((ListView) findViewById(R.id.indexlistview)).setAdapter(adapter);
		// These lookups work right after super() because BaseView's constructor has already
		// inflated the layout in onCreateView.
		findViewById(R.id.iv_search).setOnClickListener(this);
		ivDownload = (TextView) findViewById(R.id.iv_download);
		ivDownload.setOnClickListener(this);
		// The badge starts from the number of tasks the download helper already holds.
		setNum(AppDownloadHelper.getInstance().getTaskNum());
	}

	@Override
	public void onCreateView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.hfb_ly_homepage1, this, true);
	}

	@Override
	public void onCreate() {
		// Registering here must be matched by the removal in onDestory, or the shared helper keeps
		// a reference to this page's adapter.
		AppDownloadHelper.getInstance().addDownloadListener(adapter);
		MyProgressDialog.show(getContext(), "");
		new IndexApi(new HttpRequestListener() {

			@Override
			public void onSuccess(Object object) {
				// The dialog is hidden on both paths, success and error.
				MyProgressDialog.hide();
				// isInit is set on any success, even when the result is not an IndexAll and the
				// list stays unchanged.
				isInit = true;
				if (object instanceof IndexAll) {
					adapter.setData((IndexAll) object);
				}
			}

			@Override
			public void onError(String msg) {
				MyProgressDialog.hide();
				// An empty error message falls back to a fixed text.
				Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? "获取数据失败" : msg,
						Toast.LENGTH_SHORT).show();
			}
		}).getIndexAll("");
	}

	/** Shows the number of running downloads on the badge, or the download icon when none runs. */
	public static void setNum(final int num) {
		if (ivDownload != null) {
			// Posting runs the update on the UI thread, so setNum can be called from any thread;
			// it does nothing before a home page has been built.
			ivDownload.post(new Runnable() {
				@Override
				public void run() {
					// For example, 3 shows "3" with no background, and 0 clears the text and shows
					// the download icon.
					if (num > 0) {
						ivDownload.setBackgroundDrawable(null);
						ivDownload.setText(String.valueOf(num));
					} else {
						ivDownload.setBackgroundResource(R.drawable.icon_down_src);
						ivDownload.setText("");
					}
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_search) {
			((MainActivity) getContext()).actionSearch(view);
		} else if (id == R.id.iv_download) {
			((MainActivity) getContext()).actionDownloadManagerPage();
		} else if (id == R.id.idapplist_item) {
			// Rows carry their AppInfoBean under tag_tag; a tap on a row without one does nothing.
			Object object = view.getTag(R.id.tag_tag);
			if (object instanceof AppInfoBean) {
				Intent intent = new Intent(getContext(), AppDetailActivity.class);
				intent.putExtra("appid", ((AppInfoBean) object).getAppid());
				intent.putExtra("acode", ((AppInfoBean) object).getAppcode());
				((MainActivity) getContext()).startActivityForResult(intent, 102);
			}
		}
	}

	@Override
	public void advClicked(AdvInfoBean bean) {
		// Ad types other than these two are ignored.
		if (bean.getType() == ADV_WEB) {
			Intent intent = new Intent(getContext(), WebPageActivity.class);
			intent.putExtra("param_wap_url", bean.getUrl());
			intent.putExtra("title", bean.getTitle());
			getContext().startActivity(intent);
		} else if (bean.getType() == ADV_SUBJECT) {
			((MainActivity) getContext()).showPage(new SubjectListView(getContext(), bean.getTitle(),
					bean.getParams()));
		}
	}

	@Override
	public void onResume(boolean isReset) {
		// Redraws the rows on return so that download states changed in the meantime are shown.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestory() {
		AppDownloadHelper.getInstance().removeDownloadListener(adapter);
	}
}

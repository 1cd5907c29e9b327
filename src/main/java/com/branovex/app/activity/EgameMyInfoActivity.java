/*
 * Shows and edits the signed-in user's profile. On create it labels the rows, wires every click to
 * this activity and requests the profile from the server under a progress dialog, with
 * MyInfoLoadCallback handling the reply. The edit button's tag holds the mode: null or "0" means
 * viewing and "-1" means editing. toggleEdit flips the mode, and the sex, birthday, place and
 * school clicks act only while editing. Place and school first request the province list through
 * loadProvinces, and saveInfo posts the form fields through a ListTask.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.CityAdapter;
import com.branovex.app.task.ListTask;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.ActionDialogBuilder;
import com.branovex.app.widgets.BirthdayPickerDialog;
import com.branovex.app.widgets.DialogHelper;
import com.branovex.beans.ActivityItem;
import com.branovex.config.ApiUrls;
import com.branovex.utils.MaxLengthWatcher;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 我的资料
 * 
 */
public class EgameMyInfoActivity extends Activity implements View.OnClickListener{
	/**
	 * showUserInfo and the birthday click dereference this without a null check, so it must be set
	 * before either of them runs.
	 */
	ActivityItem userInfo;

	/**
	 * Created on the first requestUserInfo call and reused on later calls.
	 */
	ProgressDialog progressDialog;

	private TextView manView;

	CityAdapter adapter;
	/**
	 * Handed as is to the province grid of both the city dialog and the school dialog.
	 */
	List provinces;
	
	/**
	 * Copied from userInfo in showUserInfo.
	 */
	String province, city;
	
	String pendingText;
	String pendingValue;
	
	TextView placeView, schoolView;
	
	/**
	 * Picks finishWithResult's result code: RESULT_OK when true, RESULT_CANCELED otherwise.
	 */
	boolean saved = false;
	
	private EditText nameEdit;

	private EditText companyEdit;

	/**
	 * Either 1 or 2, and sent as the "sex" parameter on save; it stays 1 until showUserInfo or a
	 * sex click changes it.
	 */
	private int sex = 1;

	private TextView editButton;

	private TextView accountView;

	private TextView womanView;

	TextView birthdayView;

	/**
	 * Reset to false each time the birthday picker opens.
	 */
	boolean birthdaySet = false;

	private boolean noSaveNeeded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, and findViews must run before setListeners
		// because setListeners calls methods on editButton, manView and womanView.
		setContentView(R.layout.egame_personal_myinfo);

		RecordLogUtil.LoginInHallTimeReco(this);

		findViews();
		setListeners();
		requestUserInfo();
	}

	private void findViews() {
		ViewGroup ll = (ViewGroup) findViewById(R.id.ll_content);
		String[] texts = getResources().getStringArray(R.array.egame_myinfo_names);
		// Labels each row of ll_content with the string at the same index, so the array needs at
		// least as many entries as there are rows, and child 0 of each row must be a TextView.
		for (int i = 0; i < ll.getChildCount(); i++) {
			ViewGroup itemLayout = (ViewGroup) ll.getChildAt(i);
			TextView label = (TextView) itemLayout.getChildAt(0);
			label.setText(texts[i]);
		}

		editButton = (TextView) findViewById(R.id.tv_edit);
		accountView = (TextView) findViewById(R.id.tv_account);
		nameEdit = (EditText) findViewById(R.id.et_name);
		birthdayView = (TextView) findViewById(R.id.et_birthday);
		placeView = (TextView) findViewById(R.id.et_place);
		schoolView = (TextView) findViewById(R.id.et_school);
		companyEdit = (EditText) findViewById(R.id.et_enterprise);
		manView = (TextView) findViewById(R.id.tv_man);
		womanView = (TextView) findViewById(R.id.tv_woman);
	}

	private void setListeners() {

		// The back icon, the three selectable rows, the edit button and both sex buttons all go to
		// onClick.
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_birthday).setOnClickListener(this);
		findViewById(R.id.ll_place).setOnClickListener(this);
		findViewById(R.id.ll_school).setOnClickListener(this);
		editButton.setOnClickListener(this);
		manView.setOnClickListener(this);
		womanView.setOnClickListener(this);

	}

	final void showUserInfo() {
		// The phone number is shown masked by CommonUtil.getHidenPhone; an empty phone leaves the
		// account view as it was.
		if (!TextUtils.isEmpty(userInfo.phone)) {
			String account = CommonUtil.getHidenPhone(userInfo.phone);
			accountView.setText(account);
		} 
		nameEdit.setText(userInfo.nickname);
		// Any value other than 1 highlights the woman button and stores 2; for example, 0 becomes
		// 2.
		if (1 == userInfo.sex) {
			manView.setBackgroundResource(R.drawable.egame_shape_corners_green_hard);
			sex = 1;
		} else {
			womanView.setBackgroundResource(R.drawable.egame_shape_corners_green_hard);
			sex = 2;
		}
		
		// getBirthday, getPlace, getSchool and getCompany must not return null; an empty value
		// shows the "none" hint instead of text.
		if (userInfo.getBirthday().length() != 0) {
			birthdayView.setText(userInfo.getBirthday());
		} else {
			birthdayView.setHint(getString(R.string.egame_myinfo_none));
		}
		
		if (userInfo.getPlace().length() != 0) {
			placeView.setText(userInfo.getPlace());
		} else {
			placeView.setHint(getString(R.string.egame_myinfo_none));
		}
		
		if (userInfo.getSchool().length() != 0) {
			schoolView.setText(userInfo.getSchool());
		} else {
			schoolView.setHint(getString(R.string.egame_myinfo_none));
		}
		
		if (userInfo.getCompany().length() != 0) {
			companyEdit.setText(userInfo.getCompany());
		} else {
			companyEdit.setHint(getString(R.string.egame_myinfo_none));
		}
		province = userInfo.province;
		city = userInfo.city;
		// Each call adds new watchers, capping the name at 16 and the company at 20 with their own
		// messages, so calling this twice stacks them.
		nameEdit.addTextChangedListener(new MaxLengthWatcher(this, 16, nameEdit,R.string.egame_myinfo_nameTooLong));
		companyEdit.addTextChangedListener(new MaxLengthWatcher(this, 20, companyEdit,R.string.egame_myinfo_companyTooLong));
	}

	private void requestUserInfo() {
		// The dialog can be cancelled, and the profile request goes out with request code 56.
		noSaveNeeded = false;
		if (progressDialog == null) {
			progressDialog = DialogUtil.getProgressDialog(this);
		}

		progressDialog.setCancelable(true);
		progressDialog.show();
		RequestHelper.requestWithCallback(this, ApiUrls.getUserCenterUrl(this),
				new ServerResponseHandler(this, new MyInfoLoadCallback(this),
						56, -1, new String[] { "" }));
		
	}

	final void showCityDialog() {
		// Builds the place picker: the second button gets a GridBackClickListener over both grids,
		// the province grid is filled from provinces, and taps on it go to GridItemClickListener
		// along with the dialog.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.egame_myinfo_city_dialog, null);
		final GridView provinceListview = (GridView) layout.findViewById(R.id.m_province_listview);
		final GridView cityListview = (GridView) layout.findViewById(R.id.m_city_listview);
		final TextView showcity = (TextView) layout.findViewById(R.id.m_show);
		final TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		
		ActionDialogBuilder builder= new ActionDialogBuilder(this);
		builder.setSecondButton("sd", new GridBackClickListener(this, cancel, provinceListview, cityListview));
		final Dialog dialog = builder.buildDialog(10000, 0, layout);
		DialogHelper.applyStyle(dialog, this);
		dialog.show();
		CityAdapter citydapter = new CityAdapter(this);
		citydapter.setCities(provinces);
		provinceListview.setAdapter(citydapter);

		provinceListview.setOnItemClickListener(new GridItemClickListener(this, cancel, showcity, provinceListview, cityListview,dialog));
	}

	final void toggleEdit() {
		// For example, the first call finds a null tag, so edit is true: the button reads save,
		// both fields become focusable, the name field takes focus and the tag becomes "-1". The
		// next call sees "-1", leaves edit mode, closes the keyboard and stores "0".
		boolean edit =  editButton.getTag() == null || editButton.getTag().equals("0");
		editButton.setText(edit ? R.string.egame_myinfo_save : R.string.egame_myinfo_edit );
		nameEdit.setFocusable(edit);
		nameEdit.setFocusableInTouchMode(edit);
		companyEdit.setFocusable(edit);
		companyEdit.setFocusableInTouchMode(edit);
		if (edit) {
			nameEdit.requestFocus();
		} else {
			DialogUtil.closeSoft(this);
		}
		editButton.setTag(edit ? "-1" : "0");
	}

	@Override
	public void onBackPressed() {
		// While editing, back asks whether to save; otherwise it finishes with the current result.
		if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
			confirmSave();
		} else {
			noSaveNeeded = true;
			finishWithResult();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				// Same choice as onBackPressed, but noSaveNeeded is set after either branch.
				if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
					confirmSave();
				} else {
					finishWithResult();
				}
				noSaveNeeded = true;
				
				break;
			
			case R.id.tv_edit:
				// While editing, the button saves without refreshing instead of toggling the mode.
				if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
					saveInfo(false);
				} else {
					toggleEdit();
				}
				break;
			
			case R.id.tv_man:
				// Sex changes only while editing and only to a different value; the two
				// backgrounds swap.
				if (editButton.getTag() != null && editButton.getTag().equals("-1") && sex != 1) {
					manView.setBackgroundResource(R.drawable.egame_shape_corners_green_hard);
					womanView.setBackgroundResource(R.drawable.egame_shape_corners_gray_all);
					sex = 1;
				}
				break;
			
			case R.id.tv_woman:
				if (editButton.getTag() != null && editButton.getTag().equals("-1") && sex != 2) {
					manView.setBackgroundResource(R.drawable.egame_shape_corners_gray_all);
					womanView.setBackgroundResource(R.drawable.egame_shape_corners_green_hard);
					sex = 2;
				}
				break;

			case R.id.ll_birthday:
				if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
					// The stored birthday is used only when it splits into exactly three parts;
					// otherwise the picker opens at 1985, 1, 1.
					if (userInfo.getBirthdayParts() != null
							&& userInfo.getBirthdayParts().length == 3) {
						showBirthdayPicker(userInfo.getBirthdayParts()[0],
								userInfo.getBirthdayParts()[1], userInfo.getBirthdayParts()[2]);
					} else {
						showBirthdayPicker("1985", "1", "1");
					}
				}
				break;

			case R.id.ll_place:
				if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
					loadProvinces(false);
				}
				break;

			case R.id.ll_school:
				if (editButton.getTag() != null && editButton.getTag().equals("-1")) {
					loadProvinces(true);
				}
				break;
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void loadProvinces(boolean bool) {
		// Each call makes a new progress dialog; if showing it fails, the error is printed and the
		// request is still sent. The flag goes to DataLoadCallback: false from the place row, true
		// from the school row.
		ProgressDialog pd = DialogUtil.getProgressDialog(this); 
		try {
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestHelper.requestWithCallback(this, ApiUrls.getProvinceListUrl(this),
				new ServerResponseHandler(this,new DataLoadCallback(this, pd, bool),
						52, -1, new String[] { "" }));
	}

	/**
	 * Three-step school picker. It opens on the province step with the step-one title, fills the
	 * province grid from provinces, and hands the step-two and step-three texts, the later grid
	 * and list, and the dialog to CategoryItemListener for the next steps.
	 */
	public void showSchoolDialog() {
		String step1msg = getResources().getString(R.string.egame_myinfo_select_school_province);
		String step2msg = getResources().getString(R.string.egame_myinfo_select_school_captain);
		String step3msg = getResources().getString(R.string.egame_myinfo_select_school);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.egamesns_select_school_dialog, null);
		final TextView title = (TextView) layout.findViewById(R.id.title);
		final TextView showschool = (TextView) layout.findViewById(R.id.m_showSchool);
		final GridView provinceListview = (GridView) layout.findViewById(R.id.m_province_listview);
		final GridView cityListview = (GridView) layout.findViewById(R.id.m_captain_listview);
		final ListView schoolListview = (ListView) layout.findViewById(R.id.m_school_listview);
		final TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		
		ActionDialogBuilder builder = new ActionDialogBuilder(this);
		builder.setSecondButton("sd", new StepDialogClickListener(this, provinceListview, cityListview,
				cancel, title, step1msg, schoolListview, step2msg));
		final Dialog dialog = builder.buildDialog(10000, 0, layout);
		DialogHelper.applyStyle(dialog, this);
		dialog.show();
		title.setText(step1msg);
		showschool.setVisibility(View.VISIBLE);
		CityAdapter adapter = new CityAdapter(this);
		adapter.setCities(provinces);
		provinceListview.setAdapter(adapter);
	
		provinceListview.setOnItemClickListener(new CategoryItemListener(this, cancel, title,
				step2msg, showschool, cityListview, provinceListview,
				schoolListview, step3msg, dialog));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		RecordLogUtil.LoginInHallTimeReco(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	/**
	 * 请求获取学校列表
	 */
	public void loadRegions(CityAdapter adapter,boolean reload,String... code) {
		RequestHelper.requestWithCallback(this, ApiUrls.getSchoolListUrl(this,code),
				new ServerResponseHandler(this,new ListResultCallback(this, code, adapter),(reload ? 53 : 54), -1, new String[] { code[0] }));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//记录用户信息页面
		RecordLogUtil.recordPageTrait(EgameMyInfoActivity.this, SourceUtils.getUserInformation());

	}
	
	public void showBirthdayPicker(String year, String month, String day) {
		birthdaySet = false;
		// The picker takes a zero-based month, so "3" becomes 2. If parsing fails partway, fields
		// already parsed keep their values and the rest keep these defaults: year "1990" with
		// month "x" gives y=1990 while m and d stay 1.
		int y = 1985, m = 1, d = 1;
		try {
			y = Integer.parseInt(year);
			m = Integer.parseInt(month) - 1;
			d = Integer.parseInt(day);
		} catch (Exception e) {
			
		}
		BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(this,
				new BirthdayDateListener(this), y, m, d);
		// The key listener is given the picker so it can act on that dialog.
		pickerDialog.setOnKeyListener(new MyInfoKeyListener(this, pickerDialog));
		pickerDialog.show();
	}
	
	void saveInfo(boolean refresh) {
		// With no network, or a name that is empty after trimming, a toast is shown and nothing is
		// sent.
		if (!DeviceUtil.isNetworkAvailable(EgameMyInfoActivity.this)) {
			ToastUtils.showToast(this, R.string.egame_loading_err2);
		} else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.egame_title_userName_none);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Token, nickname, sex, school and company are always sent; birthday only when it is
			// non-empty.
			params.add(new BasicNameValuePair("access_token", SessionManager
					.getToken(EgameMyInfoActivity.this)));
			params.add(new BasicNameValuePair("nickname", nameEdit.getText().toString().trim()));
			params.add(new BasicNameValuePair("sex", sex + ""));
			String birthday = birthdayView.getText().toString().trim();
			if (!TextUtils.isEmpty(birthday)) {
				params.add(new BasicNameValuePair("birthday", birthday));
			}
			String pl = placeView.getText().toString();
			if (!TextUtils.isEmpty(pl)) {
				// The place text is split on "-", and only exactly two parts can be sent: "A-B"
				// gives province A and city B, while "A" or "A-B-C" sends neither.
				String[] t =pl.split("-");
				if (t.length==2 && (!t[0].equals(userInfo.province) || !t[0].equals(userInfo.city))) {
					params.add(new BasicNameValuePair("province", t[0]));
					params.add(new BasicNameValuePair("city", t[1]));
				} 
			}
			params.add(new BasicNameValuePair("school", schoolView.getText().toString().trim()));
			params.add(new BasicNameValuePair("company", companyEdit.getText().toString().trim()));
			// Sent as request code 55, with SaveResultCallback receiving the refresh flag.
			TaskExecutor.executeStringTask(new ListTask(this,new SaveResultCallback(this, refresh),ApiUrls.getSaveChangeUrl(this),55,params,true,false), "");
		}
	}
	
	public void confirmSave() {
		// Confirming goes to SyncConfirmListener, declining to MyInfoRetryListener, both given
		// this activity.
		AlertDialog dlg = new AlertDialog.Builder(EgameMyInfoActivity.this).setMessage(getString(R.string.egame_myinfo_whether_save))
				.setTitle(getString(R.string.egame_menu_tip))
				.setPositiveButton(R.string.egame_menu_qd, new SyncConfirmListener(EgameMyInfoActivity.this))
				.setNegativeButton(R.string.egame_menu_qx, new MyInfoRetryListener(EgameMyInfoActivity.this)).create();
		dlg.show();
	}
	
	public void finishWithResult() {
		setResult(saved ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}

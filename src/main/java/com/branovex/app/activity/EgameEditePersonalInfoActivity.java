/*
 * Screen for editing the signed-in user's profile: it fills the form from the launch extras, lets
 * the user pick a photo, birthday, area, school and sex, and then posts the form with FormRequest.
 * The `unmodified` flag starts true and is cleared by taps on the editable rows in `onClick`. It
 * decides whether leaving the screen shows a confirm dialog and which result code
 * `finishWithResult` returns. Helper listeners, dialog callbacks and request callbacks each
 * receive this activity. Photo picks come back through `onActivityResult` under request codes 1201
 * and 1202, where the image is decoded and handed to `UploadPhotoTask` on `TaskRunner`.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.sdk.account.token.AccessTokenKeeper;
import cn.egame.terminal.utils.NetworkChecker;
import cn.egame.terminal.utils.ToastUtil;

import com.branovex.R;
import com.branovex.app.adapter.AreaAdapter;
import com.branovex.app.request.ClassificationRequest;
import com.branovex.app.request.FormRequest;
import com.branovex.app.widgets.DatePickerDialog;
import com.branovex.app.widgets.DialogBuilder;
import com.branovex.app.widgets.DialogHelper;
import com.branovex.config.ApiParams;
import com.branovex.utils.DisplayUtil;
import com.branovex.utils.HttpHelper;
import com.branovex.utils.LengthWatcher;
import com.branovex.utils.TaskRunner;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.ImageUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 编辑用户信息
 */
public class EgameEditePersonalInfoActivity extends Activity implements View.OnClickListener {

    /**
     * 1:男; 2：女
     */
    private int sex = 1;

    private TextView backButton;

    ImageView photoView;

    private EditText nicknameEdit;

    TextView birthdayView;

    TextView areaView;

    TextView schoolView;

    private EditText companyEdit;

    private TextView boyView;

    private TextView girlView;

    private TextView saveView;

    private RelativeLayout birthdayLayout;

    private RelativeLayout areaLayout;

    private RelativeLayout schoolLayout;

    private TextView setupNoticeView;

    private ProgressDialog progressDialog;

    String avatarUrl;

    String areaText;

    String schoolText;

    String cityText;

    /**
     * Raw list handed to `AreaAdapter.setData` as the province grid in both the city dialog and
     * the school dialog; each dialog shows whatever this field holds at the moment it opens.
     */
    List provinceList;

    AreaAdapter areaAdapter;

    boolean birthdaySet;

    /**
     * Starts true, and the shown code only ever sets it to false, in `onClick`. It chooses between
     * finishing at once and asking for confirmation, and it picks the result code in
     * `finishWithResult`.
     */
    boolean unmodified = true;

    public static Bundle newArguments(String avatarUrl, String nickname, String sex, String birthDay,
            String area, String school, String company) {
        // The keys written here are exactly the keys `loadUserInfo` reads back from the extras, so
        // renaming one side without the other leaves that field empty. Sex travels as text and is
        // interpreted by `setSex`.
        Bundle b = new Bundle();
        b.putString("url", avatarUrl);
        b.putString("nickname", nickname);
        b.putString("sex", sex);
        b.putString("birthday", birthDay);
        b.putString("area", area);
        b.putString("school", school);
        b.putString("company", company);
        return b;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `initViews` must run before `loadUserInfo` and `applyHints`, because both write to the
        // view fields it looks up; an unset field would throw.
        setContentView(R.layout.egame_edite_personal_info);
        initViews();
        loadUserInfo();
        bindClickListeners();
        applyHints();
    }

    private void initViews() {
        backButton = (TextView) this.findViewById(R.id.back);
        photoView = (ImageView) this.findViewById(R.id.photo);
        nicknameEdit = (EditText) this.findViewById(R.id.nickname);
        birthdayView = (TextView) this.findViewById(R.id.birthday);
        areaView = (TextView) this.findViewById(R.id.area);
        schoolView = (TextView) this.findViewById(R.id.school);
        companyEdit = (EditText) this.findViewById(R.id.company);

        setupNoticeView = (TextView) this.findViewById(R.id.setup_notice);

        birthdayLayout = (RelativeLayout) this.findViewById(R.id.ll_birthday);
        areaLayout = (RelativeLayout) this.findViewById(R.id.ll_area);
        schoolLayout = (RelativeLayout) this.findViewById(R.id.ll_school);

        boyView = (TextView) this.findViewById(R.id.boy);
        girlView = (TextView) this.findViewById(R.id.girl);
        saveView = (TextView) this.findViewById(R.id.save);

        // The three row layouts get the click listener here and the inner views get it in
        // `bindClickListeners`. `onClick` matches none of the layouts, so a tap on a row outside
        // its inner view has no effect.
        birthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);

    }

    private void loadUserInfo() {
        // `getExtras` returns null when the activity was started without extras, and the next line
        // would then throw; callers are expected to pass a Bundle like the one `newArguments`
        // builds.
        Bundle bundle = getIntent().getExtras();
        String photoUrl = bundle.getString("url");
        String nickname = bundle.getString("nickname");
        String sexStr = bundle.getString("sex");
        String birthday = bundle.getString("birthday");
        String area = bundle.getString("area");
        String school = bundle.getString("school");
        String company = bundle.getString("company");

        // The avatar is loaded asynchronously by Universal Image Loader with the user-photo
        // display options; the text fields below are filled without waiting for it.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(photoUrl, photoView, ImageOptionUtils.EGAME_USER_PHOTO,
                        new ImageLoaderCallBack(this));

        nicknameEdit.setText(nickname);
        birthdayView.setText(birthday);
        areaView.setText(area);
        schoolView.setText(school);
        companyEdit.setText(company);
        // `setSex` runs before any listener is bound, so the highlighted sex button and the `sex`
        // field agree before the user touches anything.
        setSex(sexStr);

        // The limits here are 16 for the nickname and 20 for the company; `LengthWatcher` decides
        // what happens past a limit, using the given message resource.
        nicknameEdit.addTextChangedListener(new LengthWatcher(EgameEditePersonalInfoActivity.this,
                16, nicknameEdit, R.string.egame_myinfo_nameTooLong));

        companyEdit.addTextChangedListener(new LengthWatcher(EgameEditePersonalInfoActivity.this,
                20, companyEdit, R.string.egame_myinfo_companyTooLong));
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        companyEdit.setOnClickListener(this);
        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    /**
     * 显示上传imageView资源的对话框
     */
    private void showPhotoDialog() {

        final Dialog dialog = new Dialog(this, R.style.Dialog);

        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.egame_choice_photo_resource_diloag, null);
        // Dialog width is the screen width minus `DisplayUtil.dipToPx(this, 16f)`, so the dialog
        // leaves a small margin at the sides.
        int w = DisplayUtil.getScreenWidth(this) - DisplayUtil.dipToPx(this, 16f);

        TextView cameraView = (TextView) dialogView.findViewById(R.id.camera);

        TextView photoChoiceView = (TextView) dialogView.findViewById(R.id.photo);

        cameraView.setOnClickListener(new CameraClickListener(this, dialog));

        photoChoiceView.setOnClickListener(new PhotoClickListener(this, dialog));
        // The same width goes to both the minimum width and the layout params, so the content
        // spans that width while its height matches the parent.
        dialogView.setMinimumWidth(w);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * 显示城市分类的Dialog
     */
    final void showCityDialog() {
        // Two-level picker: provinces appear in the left grid and the cities of the clicked
        // province in the right grid. `CityDialogCallback` and `CityItemClickListener` both
        // receive the grids and the cancel view.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.egame_myinfo_city_dialog, null);
        final GridView leftListView = (GridView) view.findViewById(R.id.m_province_listview);
        final GridView rightListView = (GridView) view.findViewById(R.id.m_city_listview);
        final TextView showView = (TextView) view.findViewById(R.id.m_show);
        final TextView cancelView = (TextView) view.findViewById(R.id.cancel);

        DialogBuilder builder = new DialogBuilder(EgameEditePersonalInfoActivity.this);
        builder.setCallback("sd", new CityDialogCallback(this, cancelView, leftListView, rightListView));
        Dialog d = builder.create(10000, 0, view);
        DialogHelper.setup(d, this);
        d.show();
        // The province adapter is attached after the dialog is shown. `CityItemClickListener` gets
        // the label view, both grids and the dialog, so it can fill the right grid and act on the
        // dialog.
        AreaAdapter provinceAdapter = new AreaAdapter(this);
        provinceAdapter.setData(provinceList);// 设置省
        leftListView.setAdapter(provinceAdapter);
        // 省的点击事件
        leftListView.setOnItemClickListener(new CityItemClickListener(this, cancelView, showView,
                leftListView, rightListView, d));

    }

    /**
     * 设置各项信息的灰色提示文字，包括：昵称、生日、地区、学校、公司
     */
    public void applyHints() {
        // `AbsoluteSizeSpan` with dip set to true means 16 density-independent pixels. These same
        // two span objects, one size and one color, are attached to all five hint strings.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(
                R.color.egame_index_normal));
        SpannableString nickString = new SpannableString(getResources().getString(
                R.string.egame_nick_hint));
        SpannableString birthdayString = new SpannableString(getResources().getString(
                R.string.egame_birthday_hint));
        SpannableString areaString = new SpannableString(getResources().getString(
                R.string.egame_area_hint));
        SpannableString schoolString = new SpannableString(getResources().getString(
                R.string.egmae_school_hint));

        SpannableString companyString = new SpannableString(getResources().getString(
                R.string.egame_company_hint));

        nickString.setSpan(sizeSpan, 0, nickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickString.setSpan(colorSpan, 0, nickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        birthdayString.setSpan(sizeSpan, 0, birthdayString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        birthdayString.setSpan(colorSpan, 0, birthdayString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaString
                .setSpan(sizeSpan, 0, areaString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaString
                .setSpan(colorSpan, 0, areaString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        schoolString.setSpan(sizeSpan, 0, schoolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        schoolString.setSpan(colorSpan, 0, schoolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        companyString.setSpan(sizeSpan, 0, companyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        companyString.setSpan(colorSpan, 0, companyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each hint is copied into a new `SpannableString`, and the copy keeps the size and color
        // spans set above.
        nicknameEdit.setHint(new SpannableString(nickString));
        birthdayView.setHint(new SpannableString(birthdayString));
        areaView.setHint(new SpannableString(areaString));
        schoolView.setHint(new SpannableString(schoolString));
        companyEdit.setHint(new SpannableString(companyString));
    }

    private void loadAreas(boolean tab) {
        // Uses its own local progress dialog, not the `progressDialog` field, and passes it to
        // `AreaLoadCallback` together with `tab`; `tab` is false from the area row and true from
        // the school row.
        final ProgressDialog progressDialog = DialogUtil.getProgressDialog(this);
        // If showing the dialog throws, the stack trace is printed and the request below is still
        // sent.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request type 52 with a single empty-string argument is sent to the province URL; its
        // result goes to `AreaLoadCallback`.
        HttpHelper.request(
                EgameEditePersonalInfoActivity.this,
                ApiParams.getProvinceUrl(EgameEditePersonalInfoActivity.this),
                new ClassificationRequest(EgameEditePersonalInfoActivity.this, new AreaLoadCallback(
                        this, progressDialog, tab), 52, -1, new String[] { "" }));
    }

    /**
     * 请求市区的列表
     * 
     * @param areaAdapter
     * @param left
     *            true 与 false 对应不同的请求类型
     * @param params
     */
    public void loadCityList(AreaAdapter areaAdapter, boolean left, String... params) {
        // `params[0]` is read, so at least one value must be passed or an
        // `ArrayIndexOutOfBoundsException` is thrown. `left` selects request type 53, otherwise
        // 54, and the answer fills the given adapter through `AreaRequestCallback`.
        HttpHelper.request(
                EgameEditePersonalInfoActivity.this,
                ApiParams.getAreaUrl(EgameEditePersonalInfoActivity.this, params),
                new ClassificationRequest(this, new AreaRequestCallback(this, params, areaAdapter),
                        left ? 53 : 54, -1, new String[] { params[0] }));

    }

    // Save
    final void saveProfile(boolean onBackPressed) {

        // The network check comes first: with no connection only a toast appears, and nothing else
        // runs, not even the nickname check.
        if (!NetworkChecker.isNetworkAvailable(this)) {// 本地网络环境检查

            ToastUtil.show(EgameEditePersonalInfoActivity.this, R.string.egame_loading_err2);

        } else {

            // The nickname is trimmed before the check, so a nickname of only spaces counts as
            // empty and nothing is sent.
            if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {// 判空
                ToastUtil.show(EgameEditePersonalInfoActivity.this, R.string.egame_title_userName_none);
                return;
            }

            // 提交修改的个人资料
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The access token goes first in the form, followed by the trimmed nickname; both are
            // always sent.
            params.add(new BasicNameValuePair("access_token", AccessTokenKeeper.getAccessToken(this)));
            params.add(new BasicNameValuePair("nickname", nicknameEdit.getText().toString().trim()));

            L.d("lihua", "性别" + sex);

            // Sex is sent as its decimal text, so 1 becomes "1" and 2 becomes "2".
            params.add(new BasicNameValuePair("sex", new StringBuilder(String.valueOf(sex))
                    .toString()));

            String birthday = birthdayView.getText().toString().trim();
            // Birthday is sent only when it is non-empty after trimming, while school and company
            // below are always sent, even as empty strings.
            if (!TextUtils.isEmpty(birthday)) {
                params.add(new BasicNameValuePair("birthday", birthday));
            }

            String area = areaView.getText().toString();
            if (!TextUtils.isEmpty(area)) {
                // Example: "A-B" splits into two parts and sends province A and city B. "A" or
                // "A-B-C" gives one or three parts, so neither province nor city is sent. This
                // text is not trimmed, unlike the other fields.
                String[] areas = area.split("-");
                if (areas.length == 2) {
                    params.add(new BasicNameValuePair("province", areas[0]));
                    params.add(new BasicNameValuePair("city", areas[1]));
                }
            }

            params.add(new BasicNameValuePair("school", schoolView.getText().toString().trim()));

            params.add(new BasicNameValuePair("company", companyEdit.getText().toString().trim()));

            // Request type 55 posts the params to the modify-info URL. `SaveCallback` receives
            // `onBackPressed`, which the shown `onClick` passes as false.
            FormRequest request = new FormRequest(EgameEditePersonalInfoActivity.this,
                    new SaveCallback(this, onBackPressed), ApiParams.getModifyInfoUrl(this),
                    55, params, true, false);

            // The request runs through `TaskRunner`, so `saveProfile` returns before the server
            // answers; the outcome is handled in `SaveCallback`.
            TaskRunner.execute(request, "");

        }
    }

    /**
     * "男" highlights the boy view and sets sex to 1. Any other non-empty text, not only "女",
     * highlights the girl view and sets 2. Empty or null text keeps `sex` at its current value (1
     * on a fresh activity) and highlights the boy view.
     */
    public void setSex(String sexStr) {
        if (!TextUtils.isEmpty(sexStr)) {
            if (sexStr.equals("男")) {
                boyView.setSelected(true);
                girlView.setSelected(false);
                sex = 1;
            } else {
                girlView.setSelected(true);
                boyView.setSelected(false);
                sex = 2;
            }
        } else {
            boyView.setSelected(true);
            girlView.setSelected(false);
        }
    }

    /**
     * 生日（年月日）设置框
     */
    public void showDatePicker(String year, String month, String day) {

        // 默认时间
        int y = 1985;
        int m = 1;
        int d = 1;
        // `birthdaySet` is cleared every time the picker opens, before `BirthdaySetListener` gets
        // a chance to act.
        birthdaySet = false;
        try {
            // 将要显示的时间
            y = Integer.parseInt(year);
            // The month is passed one lower than given: the call from `onClick`, ("1985", "1",
            // "1"), yields y 1985, m 0, d 1. If the month fails to parse, m keeps its default of 1
            // without the subtraction.
            m = Integer.parseInt(month) - 1;
            d = Integer.parseInt(day);
        } catch (Exception e1) {
            // 解析失败时保留已得到的时间
        }

        // The picker always opens, using whichever values parsed before any failure.
        DatePickerDialog dialog = new DatePickerDialog(EgameEditePersonalInfoActivity.this,
                new BirthdaySetListener(this), y, m, d);

        // `DatePickerKeyListener` is given the dialog itself, so key events can act on that
        // instance.
        dialog.setOnKeyListener(new DatePickerKeyListener(this, dialog));
        dialog.show();

    }

    public void showProgress() {
        // The field dialog is created on first use and reused afterwards; `dismissProgress` closes
        // that same instance.
        if (progressDialog == null) {
            progressDialog = DialogUtil.getProgressDialog(this);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        DialogUtil.dismissDialog(progressDialog);
    }

    /**
     * 显示学校分类的 dialog
     */
    public void showSchoolDialog() {
        // Three title texts: `resSch` is shown as the first title and also goes to
        // `SchoolDialogCallback`, while `cap` and `chSch` go to the listeners for the later steps.
        final String resSch = getResources().getString(R.string.egame_myinfo_select_school_province);
        final String cap = getResources().getString(R.string.egame_myinfo_select_school_captain);
        final String chSch = getResources().getString(R.string.egame_myinfo_select_school);

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.egamesns_select_school_dialog, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        final TextView showView = (TextView) view.findViewById(R.id.m_showSchool);
        final GridView provinceListView = (GridView) view.findViewById(R.id.m_province_listview);
        final GridView captainListView = (GridView) view.findViewById(R.id.m_captain_listview);
        final ListView schoolListView = (ListView) view.findViewById(R.id.m_school_listview);
        final TextView cancelView = (TextView) view.findViewById(R.id.cancel);

        DialogBuilder builder = new DialogBuilder(EgameEditePersonalInfoActivity.this);
        builder.setCallback("sd", new SchoolDialogCallback(this, provinceListView, captainListView,
                cancelView, textView, resSch, schoolListView, cap));
        Dialog d = builder.create(10000, 0, view);
        DialogHelper.setup(d, this);
        d.show();

        // Title text and label visibility are set after the dialog is shown. The province grid is
        // then filled from `provinceList`, as in `showCityDialog`.
        textView.setText(resSch);
        showView.setVisibility(View.VISIBLE);

        AreaAdapter provinceAdapter = new AreaAdapter(this);
        provinceAdapter.setData(provinceList);// 设置省
        // `SchoolItemClickListener` gets every view of the three-step picker plus the later titles
        // and the dialog, so it can move from province to captain to school.
        provinceListView.setAdapter(provinceAdapter);

        // 省的点击事件
        provinceListView.setOnItemClickListener(new SchoolItemClickListener(this, cancelView,
                textView, cap, showView, captainListView, provinceListView, schoolListView, chSch,
                d));
    }

    /**
     * 退出确认框
     */
    public void showExitConfirm() {
        // Positive runs `SaveConfirmListener` and negative runs `SaveCancelListener`, each given
        // this activity; a new dialog is built and shown on every call.
        AlertDialog ad = new AlertDialog.Builder(EgameEditePersonalInfoActivity.this)
                .setMessage(getString(R.string.egame_myinfo_whether_save))
                .setTitle(getString(R.string.egame_menu_tip))
                .setPositiveButton(R.string.egame_menu_qd, new SaveConfirmListener(this))
                .setNegativeButton(R.string.egame_menu_qx, new SaveCancelListener(this)).create();
        ad.show();
    }

    /**
     * 关闭当前页面并返回操作结果,ResultCode=RESULT_OK时表示没有修过过资料，反之为有修改过资料
     */
    public void finishWithResult() {
        // `RESULT_OK` is -1 and `RESULT_CANCELED` is 0, so the caller sees -1 when no editable row
        // was touched.
        setResult(unmodified ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is `Activity.RESULT_OK`; any other result code skips both request codes entirely.
        if (resultCode == -1) {
            switch (requestCode) {
                // 1201 reads a fixed file, camera.png at the root of external storage, so the
                // picture must already have been written there. Any exception while decoding or
                // submitting shows an error toast.
                case 1201:
                    try {
                        showProgress();
                        String filePath = Environment.getExternalStorageDirectory() + "/camera.png";
                        Bitmap bitmap = ImageUtils.decodeFile(filePath);
                        // `UploadPhotoTask` gets the decoded bitmap and its path and runs through
                        // `TaskRunner.submit`, so this method returns while the progress dialog is
                        // still showing.
                        TaskRunner.submit(new UploadPhotoTask(EgameEditePersonalInfoActivity.this,
                                bitmap, filePath), "");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        ToastUtil.show(this, R.string.egame_get_pic_error);
                    }

                    break;

                // 1202 resolves the returned Uri through the content resolver and reads the path
                // from the "_data" column of the first row. A null intent, an empty cursor or a
                // missing column ends in the catch and the error toast.
                case 1202:
                    Cursor cursor = null;
                    try {
                        Uri selectedImage = data.getData();
                        cursor = getContentResolver()
                                .query(selectedImage, null, null, null, null);
                        int size = cursor.getCount();
                        L.d("user", "size=" + size);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex("_data");
                        String picturePath = cursor.getString(columnIndex);
                        showProgress();
                        Bitmap bitmap = ImageUtils.decodeFile(picturePath);
                        TaskRunner.submit(new UploadPhotoTask(EgameEditePersonalInfoActivity.this,
                                bitmap, picturePath), "");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ToastUtil.show(this, R.string.egame_get_pic_error);
                    } finally {
                        // The cursor is closed in the finally block, whether or not the upload was
                        // started.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds and sends a multipart/form-data POST by hand and returns the response body as text on
     * HTTP 200, otherwise null. URL, protocol and IO errors are printed and also give null.
     */
    private String uploadMultipart(String requestURL, Map<String, String> textParams,
            Map<String, byte[]> fileParams) {

        HttpURLConnection conn = null;

        DataOutputStream dos = null;

        // A fresh random UUID serves as the boundary; it is declared in Content-Type and written
        // before each part.
        String BOUNDARY = UUID.randomUUID().toString();

        String PREFIX = "--", LINE_END = "\r\n";

        String CONTENT_TYPE = "multipart/form-data"; // 内容类型

        String CHARSET = "UTF-8";

        try {

            URL url = new URL(requestURL);

            conn = (HttpURLConnection) url.openConnection();

            // Only the read timeout is set here, at 120 seconds.
            conn.setReadTimeout(120 * 1000); // 设置读取的超时时间（毫秒）

            conn.setDoInput(true); // 允许输入

            conn.setDoOutput(true); // 允许输出

            conn.setUseCaches(false); // 不使用Cache

            conn.setRequestMethod("POST"); // 使用POST方式

            conn.setRequestProperty("connection", "keep-alive");

            conn.setRequestProperty("Charsert", CHARSET);

            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // 开始使用链接
            conn.connect();

            // 构造一个StringBuilder对象用来存放发送的内容

            StringBuilder sb = new StringBuilder();

            // Each text entry becomes one part: the boundary line, a disposition naming the key,
            // text/plain and 8bit headers, a blank line, then the value. Every line ends in CRLF.
            for (Map.Entry<String, String> entry : textParams.entrySet()) {

                sb.append(PREFIX);

                sb.append(BOUNDARY);

                sb.append(LINE_END);

                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
                        + LINE_END);

                sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);

                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);

                sb.append(LINE_END);

                sb.append(entry.getValue());

                sb.append(LINE_END);

            }

            // All text parts are written in one block, before any file part.
            dos = new DataOutputStream(conn.getOutputStream());

            // 发送文本字段

            dos.write(sb.toString().getBytes());

            // 发送文件数据
            if (fileParams != null) {
                // Every file part uses the fixed field name "img", with the map key as the file
                // name.
                for (Map.Entry<String, byte[]> file : fileParams.entrySet()) {

                    StringBuilder sb1 = new StringBuilder();

                    sb1.append(PREFIX);

                    sb1.append(BOUNDARY);

                    sb1.append(LINE_END);

                    sb1.append("Content-Disposition: form-data; "
                            + "name=\"img\"; filename=\""
                            + file.getKey() + "\"" + LINE_END);

                    // The content type is taken from the text after the last dot, lowercased:
                    // "a.JPG" gives "jpg", which becomes "jpeg", so image/jpeg. A name with no dot
                    // gives lastIndexOf -1, so the substring starts at 0 and the whole lowercased
                    // name is used.
                    String type = file.getKey().substring(file.getKey().lastIndexOf(".") + 1)
                            .toLowerCase();

                    if (type.equals("jpg")) {

                        type = "jpeg";

                    }

                    sb1.append("Content-Type: image/" + type
                            + "; charset=" + CHARSET + LINE_END);

                    sb1.append(LINE_END);

                    dos.write(sb1.toString().getBytes());

                    dos.write((byte[]) file.getValue());

                    dos.write(LINE_END.getBytes());

                }

                // The closing boundary is "--" + BOUNDARY + "--" + CRLF. This boundary, the flush
                // and the response read are reached only when `fileParams` is non-null; with null
                // `fileParams` the method falls through to return null.
                byte[] endBytes = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();

                // 请求结束标志
                dos.write(endBytes);

                dos.flush();

                /**
                 * 获取响应码 200=成功
                 * 
                 * 当响应成功，获取响应的流
                 */
                int res = conn.getResponseCode();
                // Any response code other than 200 also ends with null.
                if (res == 200) {

                    InputStream inputStream = conn.getInputStream();

                    int ch;

                    StringBuilder response = new StringBuilder();

                    // 一次读取一个字节,读不到内容时,会返回 -1
                    while ((ch = inputStream.read()) != -1) {
                        // Each byte read is appended as one char until `read` returns -1 at the
                        // end of the stream.
                        response.append((char) ch);
                    }

                    L.d("上传头像结果：" + response.toString());

                    return response.toString();

                }

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and then the connection is disconnected on every path,
            // including the early return on success.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in `onClick`: a confirmation appears only once some
        // editable row has been touched.
        if (!unmodified) {
            // 如果有数据变动，显示确认对话框
            showExitConfirm();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in `initViews`, so only those exact
        // instances trigger a branch.
        if (view == backButton) {
            if (!unmodified) {
                // 如果有数据变动，显示确认对话框
                showExitConfirm();
            } else {
                finishWithResult();
            }
        } else if (view == photoView) {
            showPhotoDialog();
        } else if (view == nicknameEdit || view == companyEdit) {
            // Tapping the nickname or company field counts as an edit only via this click
            // listener; typing alone does not clear unmodified.
            unmodified = false;
        } else if (view == birthdayView) {
            // A birthday tap marks the form modified and always opens the picker at 1985-1-1,
            // whatever birthday is currently shown.
            unmodified = false;
            showDatePicker("1985", "1", "1");
        } else if (view == areaView) {
            unmodified = false;
            // Area and school taps both request the province list first; the flag tells
            // `AreaLoadCallback` which dialog comes next.
            loadAreas(false);
        } else if (view == schoolView) {
            unmodified = false;
            loadAreas(true);
        } else if (view == boyView) {
            unmodified = false;
            // `sex` and the two selected states are set together, so the saved value matches the
            // highlighted button.
            sex = 1;
            boyView.setSelected(true);
            girlView.setSelected(false);
        } else if (view == girlView) {
            unmodified = false;
            sex = 2;
            boyView.setSelected(false);
            girlView.setSelected(true);
        } else if (view == saveView) {
            // Save passes false and leaves `unmodified` as it is.
            saveProfile(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page usage is recorded on pause, and login time in the hall is recorded on resume, each
        // time the screen leaves or returns to the foreground.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getUserInformation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
    }

}

/*
 * Shows the user center as one ListView: a profile-or-login header, a my-games title header,
 * installed-game rows from GameDownloadAdapter and a load-more footer. onCreate builds the views,
 * calls refreshAll, wires retry listeners and starts LoadUserAppsTask. refreshAll requests a
 * traffic hint by IMSI and, when the session has the high-level flag, fetches user-center data;
 * otherwise it draws the logged-out header. Three handlers live in HandlerRegistry between
 * initViews and onDestroy. Avatar changes run from a chooser dialog through result codes 1201 and
 * 1202 to UploadAvatarTask, and code 1203 reloads all after a profile edit.
 */
package com.branovex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.storage.SessionManager;
import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.app.adapter.GameDownloadAdapter;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.LoadingFooterView;
import com.branovex.app.widgets.LoadingStateController;
import com.branovex.beans.ActivityItem;
import com.branovex.beans.AppSortItem;
import com.branovex.beans.GameInfo;
import com.branovex.callback.Refreshable;
import com.branovex.config.ApiUrls;
import com.branovex.user.EgameRegisterActivity;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.ImageLoaderCallBack;
import com.branovex.utils.common.ImageOptionUtils;
import com.branovex.utils.common.ImageUtils;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RecordLogUtil;
import com.branovex.utils.common.SourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EgameTabMycenterActivity extends Activity implements View.OnClickListener, Refreshable {
    // 是否用户已登录
    int loginState;
    /**
     * Created on the first showProgress call and reused afterwards; dismissProgress passes it as
     * is, so it is still null there if showProgress never ran.
     */
    private ProgressDialog progressDialog;
    // 显示昵称,余额，性别等信息
    private RelativeLayout infoHead, loginHead;
    TextView myGameText;
    private TextView myGiftText;
    TextView coinText;
    ImageView iconView;
    // 头部View
    View headerView;
    // 我的游戏
    private LinearLayout myGameLayout;
    // 我的游戏对应的adapter
    GameDownloadAdapter gameAdapter;
    // 底部加载更多
    LoadingFooterView loadMoreFooter;
    // listview的状态提示
    LoadingStateController refreshView;
    // 我的游戏listview
    ListView listView;
    // 流量页面URL
    String trafficUrl;
    // 是否没有我的游戏
    private boolean noGames = false;
    // 当前用户信息
    ActivityItem userInfo;

    /**
     * These three handlers are registered in initViews under keys 400, 108 and 201 respectively,
     * and onDestroy removes the same key and handler pairs.
     */
    private Handler gameListHandler = new MycenterRemovePackageHandler(this);
    Handler userInfoHandler = new UserInfoRefreshHandler(this);
    private Handler loginHandler = new CoinNumHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_loading);
        // initViews must run first, because refreshAll and setListeners use the header views,
        // list, refresh controller and footer it creates.
        initViews();
        L.d("user", "onCreate 调用initViewData方法");
        refreshAll();
        setListeners();
        loadUserInfo(this.loginState);
    }

    public void initViews() {
        refreshView = new LoadingStateController(this);
        listView = (ListView) findViewById(R.id.listview);
        // listView添加加载更多
        loadMoreFooter = new LoadingFooterView(this);
        // The footer and both headers are added before setAdapter, since on older Android releases
        // adding them after the adapter is set throws.
        listView.addFooterView(loadMoreFooter);

        headerView = getLayoutInflater().inflate(R.layout.egame_user_center_head, null);
        infoHead = (RelativeLayout) headerView.findViewById(R.id.info_head);
        loginHead = (RelativeLayout) headerView.findViewById(R.id.login_head);
        coinText = (TextView) headerView.findViewById(R.id.icon_num);
        coinText.setOnClickListener(new CoinTextClickListener(this));
        // loginState becomes 2 only on this branch and otherwise keeps its default 0;
        // updateUserInfo later picks the panel again and binds its click listeners.
        if (SessionManager.isHighLevelFlag(this)) {
            infoHead.setVisibility(View.VISIBLE);
            loginHead.setVisibility(View.GONE);
            loginState = 2;
        } else {
            infoHead.setVisibility(View.GONE);
            loginHead.setVisibility(View.VISIBLE);
        }

        // 我的游戏标题
        myGameLayout = new LinearLayout(this);
        View myGame = getLayoutInflater().inflate(R.layout.egame_user_my_game, null);
        myGameLayout.addView(myGame);
        listView.addHeaderView(headerView);
        listView.addHeaderView(myGameLayout);
        myGameText = (TextView) myGame.findViewById(R.id.my_game);
        myGiftText = (TextView) myGame.findViewById(R.id.my_gift);
        myGiftText.setOnClickListener(this);

        gameAdapter = new GameDownloadAdapter(this, listView, 1, "737");
        listView.setAdapter(gameAdapter);

        // These keys must match the unregister calls in onDestroy.
        HandlerRegistry.register(108, userInfoHandler);
        HandlerRegistry.register(400, gameListHandler);
        HandlerRegistry.register(201, loginHandler);
    }

    // 设置监听
    public void setListeners() {
        refreshView.setRetryListener(new RetryClickListener(this));

        loadMoreFooter.setReloadListenr(new ReloadClickListener(this));
    }

    // 刷新整个页面
    @Override
    public void refreshAll() {
        loadUserInfoByImsi();
        if (SessionManager.isHighLevelFlag(this)) {
            // When logged in, the response goes to UserInfoCallback; otherwise the logged-out
            // header is drawn at once, and that branch of updateUserInfo never reads userInfo, so
            // a null value is fine there.
            RequestHelper.requestWithCallback(this, ApiUrls.getUserCenterUrl(this), new ServerResponseHandler(this, new UserInfoCallback(this), 50, -1, new String[] { "" }));
        } else {
            updateUserInfo(userInfo);
        }
    }

    /** 显示进度条 */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.getProgressDialog(this);
        }
        progressDialog.show();
    }

    /** 隐藏进度条 */
    public void dismissProgress() {
        DialogUtil.dismissDialog(progressDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery pick or profile edit
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1201:
                    try {
                        showProgress();
                        // The camera result is read from the fixed file camera.png in external
                        // storage, and the same path is handed to the upload task; any failure
                        // while decoding shows the error toast instead.
                        Bitmap bitmap = ImageUtils.decodeFile(Environment.getExternalStorageDirectory() + "/camera.png");
                        // 上传到服务器
                        TaskExecutor.executeStringTask(new UploadAvatarTask(this, bitmap, Environment.getExternalStorageDirectory() + "/camera.png"), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(this, R.string.egame_get_pic_error);
                    }
                    break;
                case 1202:
                    Cursor cursor = null;
                    try {
                        Uri uri = data.getData();
                        // Any failure here, such as null data, a null cursor or a missing column,
                        // ends in the error toast, and finally closes the cursor whenever one was
                        // obtained.
                        cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        cursor.moveToFirst();
                        // The DATA column of the returned row is taken as the image file path; an
                        // empty cursor throws and ends in the error toast.
                        String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        Bitmap bitmap = ImageUtils.decodeFile(imagePath);
                        TaskExecutor.executeStringTask(new UploadAvatarTask(this, bitmap, imagePath), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(this, R.string.egame_get_pic_error);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    break;
                // 修改用户信息后刷新
                case 1203:
                    showProgress(); // 显示进度条
                    // The progress dialog is shown and the list hidden while refreshAll fetches
                    // the edited profile again.
                    listView.setVisibility(View.GONE);
                    L.d("user", "onActivityResult 调用initViewData方法");
                    refreshAll();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                showPhotoChoiceDialog();
                break;
            case R.id.icon_click:
                // The profile editor opens only once userInfo has been set; before that a failure
                // toast is shown.
                if (null != userInfo) {
                    startActivityForResult(new Intent(this, EgameMyInfoActivity.class), 1203);
                } else {
                    ToastUtils.showToast(this, R.string.egame_my_game_info_fail);
                }
                break;
            case R.id.login_traffic:
            case R.id.info_traffic:
                CommonUtil.loadUrl(this, trafficUrl);
                break;
            case R.id.user_login:
                DialogUtil.userLoginDialog(this);
                break;
            case R.id.user_register:
                // 有IMSI且不是注册用户时注册类型为1
                boolean isRegistUser;
                Bundle bundle = new Bundle();
                String imsi = CommonUtil.getImsi(this);
                L.e("user", "imsi=" + imsi + "--是否是注册用户=" + SessionManager.isLoginTypeTwo(this));
                // Example: an empty IMSI, the literal text null or login type two gives
                // registrType 0; any other IMSI with another login type gives registrType 1.
                if (TextUtils.isEmpty(imsi) || "null".equals(imsi) || SessionManager.isLoginTypeTwo(this)) {
                    isRegistUser = false;
                } else {
                    isRegistUser = true;
                }
                bundle.putInt("registrType", isRegistUser ? 1 : 0);
                InstallChecker.launch(this, EgameRegisterActivity.class, bundle);
                break;
            case R.id.my_gift:
                // Without a session token the gift list is not opened; a toast and the login
                // dialog appear instead.
                if (TextUtils.isEmpty(SessionManager.getToken(this))) {
                    ToastUtils.showToast(this, R.string.egame_none_imsi);
                    DialogUtil.userLoginDialog(this);
                } else {
                    startActivity(new Intent(this, EgameMyGiftActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /** 显示更换头像窗口 */
    private void showPhotoChoiceDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.egame_choice_photo_resource_diloag, null);
        // Dialog width is the screen width less 16dp, e.g. a 720px screen where 16dp is 32px gives
        // 688px, used as both the minimum width and the layout width.
        int width = DensityUtil.getScreenWidth(this) - DensityUtil.dipToPx(this, 16.0F);
        TextView camera = (TextView) dialogView.findViewById(R.id.camera);
        TextView photo = (TextView) dialogView.findViewById(R.id.photo);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        camera.setOnClickListener(new CameraClickListener(this, dialog));
        photo.setOnClickListener(new PhotoClickListener(this, dialog));
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialogView.setMinimumWidth(width);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touching outside does not close the dialog, so the user must pick camera, photo or
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 通过IMSI请求数据
     */
    private void loadUserInfoByImsi() {
        String imsi = CommonUtil.getImsi(this);
        // No traffic-hint request is sent when isEmptyOptString treats the IMSI as empty.
        if (!CommonUtil.isEmptyOptString(imsi)) {
            String url = ApiUrls.getWapUrlType1(imsi);
            RequestHelper.requestWithCallback(this,url, new ServerResponseHandler(this, new TrafficHintCallback(this), 70,-1, new String[] { "" }));
        }
    }

    /**
     * 用户中心 更新用户信息
     *
     * @param userInfoVo
     *            用户信息
     */
    public void updateUserInfo(ActivityItem userInfoVo) {
        // This branch reads userInfoVo, so it must be non-null here; the camera, icon and traffic
        // listeners are bound only now, so those views do nothing until the first logged-in
        // update.
        if (SessionManager.isHighLevelFlag(this)) { // 已登录
            infoHead.setVisibility(View.VISIBLE);
            loginHead.setVisibility(View.GONE);
            iconView = (ImageView) headerView.findViewById(R.id.icon);
            headerView.findViewById(R.id.camera).setOnClickListener(this);
            headerView.findViewById(R.id.icon_click).setOnClickListener(this);
            headerView.findViewById(R.id.info_traffic).setOnClickListener(this);
            TextView name = (TextView) headerView.findViewById(R.id.name);
            name.setText(userInfoVo.nickname);
            SessionManager.setNickname(getApplicationContext(), userInfoVo.nickname);
            // The coin count comes from the stored preference total, not from userInfoVo.
            coinText.setText("我的金币：" + PreferenceUtil.getTotalCoinNum(this) + "枚");
            // The line reads gender, then age in brackets, province and city, each added only when
            // present, e.g. gender M, age 25, province A and no city gives M(25)-A; gender must be
            // non-null, since the StringBuffer constructor throws on null.
            StringBuffer info = new StringBuffer(userInfoVo.gender);
            if (!TextUtils.isEmpty(userInfoVo.birthday)) {
                info = info.append("(" + CommonUtil.computeAge(userInfoVo.birthday) + ")");
            }
            if (!TextUtils.isEmpty(userInfoVo.province)) {
                info = info.append("-" + userInfoVo.province);
            }
            if (!TextUtils.isEmpty(userInfoVo.city)) {
                info = info.append("-" + userInfoVo.city);
            }
            ((TextView) headerView.findViewById(R.id.info)).setText(info.toString());
            ImageLoader.getInstance().displayImage(userInfoVo.photoUrl, iconView, ImageOptionUtils.EGAME_USER_PHOTO,new ImageLoaderCallBack(this));
        } else { // 未登录
            // Logged out: only the login, register and traffic entries get listeners here.
            infoHead.setVisibility(View.GONE);
            loginHead.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.user_login).setOnClickListener(this);
            headerView.findViewById(R.id.user_register).setOnClickListener(this);
            headerView.findViewById(R.id.login_traffic).setOnClickListener(this);
        }
    }

    void loadUserInfo(int loginState) {
        new LoadUserAppsTask(this).execute();
    }

    /**
     * 填充我的游戏列表
     */
    public void fillMyGames(List<GameInfo> list) throws JSONException {
        // 按缓存中的排序填充
        String cacheStr = PreferenceUtil.getMyCenterGame(this);
        JSONArray appSortArray = null;
        List<AppSortItem> appSortList = new ArrayList<AppSortItem>();

        // An empty cache leaves appSortList empty, so the method returns below without touching
        // the adapter.
        if (!TextUtils.isEmpty(cacheStr)) {
            JSONObject json = null;
            json = new JSONObject(cacheStr);
            // A cache without an ext object makes optJSONObject return null and the next call
            // throw; a missing game_list throws JSONException to the caller.
            appSortArray = json.optJSONObject("ext").getJSONArray("game_list");

            for (int i = 0; i < appSortArray.length(); i++) {
                AppSortItem appsortItem = new AppSortItem(appSortArray.getJSONObject(i));
                // Only entries with game type 2 or 1024 are kept, and the inner match below tests
                // the same two values again.
                if (appsortItem.gameType == 2 || appsortItem.gameType == 1024) {
                    appSortList.add(appsortItem);
                }

            }

        }
        if (appSortList == null || appSortList.isEmpty()) {
            return;
        }
        // 开始排序
        gameAdapter.getItems().clear();
        gameAdapter.gameType = 1;
        // After the adapter is cleared it is rebuilt in cached order, taking for each sort entry
        // the first GameInfo with the same package: cache order B, A with list A, B, C yields B,
        // A, and C is left out.
        for (AppSortItem sortItem : appSortList) {
            for (GameInfo info : list) {
                if (info.packageName.equals(sortItem.packageName) && (sortItem.gameType == 2 || sortItem.gameType == 1024)) {
                    gameAdapter.getItems().add(info);
                    break;
                }
            }

        }

        // noGames is set only when the cache names games but none of them appear in the given
        // list.
        if (gameAdapter.getItems().isEmpty()) {
            noGames = true;
        }
        myGameText.setText(getResources().getString(R.string.egame_my_game));
        L.d("mygame", "缓存加载结束时间：" + System.currentTimeMillis());
    }

    final void refreshGameList(final List<GameInfo> originlist) {
        InstalledAppsTask task = new InstalledAppsTask(this, originlist);
        TaskExecutor.executeStringTask(task, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerRegistry.unregister(108, userInfoHandler);
        HandlerRegistry.unregister(400, gameListHandler);
        HandlerRegistry.unregister(201, loginHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause records this page's trait under the user-center source, and each resume
        // records hall time.
        RecordLogUtil.recordPageTrait(this, SourceUtils.getUserCenter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordLogUtil.LoginInHallTimeReco(this);
    }

    // 上传头像
    final String postMultipart(String urlString, Map<String, String> params, Map<String, byte[]> files) {
        // A random UUID boundary keeps the part separators from matching anything in the payload.
        String BOUNDARY = UUID.randomUUID().toString();// 生成边界标识
        String PREFIX = "--";
        String LINE_END = "\r\n";
        // 实际传过来的数据
        StringBuilder sb = new StringBuilder();

        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Reads time out after 6000 ms; no connect timeout is set.
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // 设置http connection的参数
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // The boundary in this header must match every separator written below.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);

            // 发送请求
            conn.connect();

            // 表单项
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each form field becomes a text/plain part: boundary line, headers, blank line,
                // value, CRLF; all fields are gathered in sb and written in a single call.
                sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }

            outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());
            // 上传文件
            if (files != null) {
                for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                    // Each file entry's key serves as the filename and its value as the raw bytes,
                    // and every file part uses the field name img.
                    sb = new StringBuilder();
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    // filename是包含后缀名的文件名
                    String localUrl = entry.getKey();
                    sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + localUrl + "\"" + LINE_END);
                    // The type is the text after the last dot, lowercased, with jpg mapped to
                    // jpeg: camera.png gives image/png and a.JPG gives image/jpeg; a name with no
                    // dot uses the whole name, since lastIndexOf returns -1 and substring starts
                    // at 0.
                    String fileType = localUrl.substring(localUrl.lastIndexOf(".") + 1).toLowerCase();
                    fileType = fileType.equals("jpg") ? "jpeg" : fileType;
                    sb.append("Content-Type: image/" + fileType + "; charset=" + "UTF-8" + LINE_END);
                    sb.append(LINE_END);
                    outStream.write(sb.toString().getBytes());
                    outStream.write(entry.getValue());
                    outStream.write(LINE_END.getBytes());
                }
                // 请求结束标志
                sb = new StringBuilder();
                // The closing boundary has -- on both sides, which ends the multipart body.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(PREFIX);
                sb.append(LINE_END);
                outStream.write(sb.toString().getBytes());
                outStream.flush();

                // 得到响应码
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Only an HTTP 200 response is read and returned; any other code, or an
                    // exception caught below, leads to the null return.
                    InputStream in = conn.getInputStream();
                    int ch;
                    sb = new StringBuilder();
                    while ((ch = in.read()) != -1) {
                        sb.append((char) ch);
                    }
                    String result = sb.toString();
                    L.d("上传头像结果：" + result);
                    return result;

                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are closed in finally on every path, including after the
            // early return of the response.
            if (outStream != null) {
                try {
                    outStream.close();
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

    String stripPackageName(String text) {
        String packageName = this.getPackageName();
        // Only the first matching form is removed, tested in order: name with a trailing slash,
        // name with a leading slash, bare name; e.g. for package pkg, /data/pkg/files becomes
        // /data/files and /data/pkg becomes /data, and replace removes every occurrence of the
        // matched form.
        if (text.contains(packageName + "/")) { // 如果包含包名且一起
            text = text.replace(packageName + "/", "");
        } else if (text.contains("/" + packageName)) {
            text = text.replace("/" + packageName, "");
        } else if (text.contains(packageName)) { // 如果单包名则直接去包名
            text = text.replace(packageName, "");
        }
        return text;
    }

}

/*
 * Drives account registration through a chain of dialogs drawn over a loading layout. initViews
 * reads the intent's registrType and configures a PhoneRegister client with preference URLs and a
 * device_no parameter. showQuickRegister then opens either the password-and-terms dialog (type 1)
 * or the phone-number dialog. The later dialogs (verification code, password, nickname) are
 * inflated on demand, sized by layoutDialog, and given key listeners. Terms checkboxes keep their
 * state in the view tag as CHECKED or UNCHECKED. The code dialog registers an SMS receiver that
 * onDestroy unregisters. The resend cooldown uses the same elapsed-seconds rule as password
 * recovery, but under the key "cold_time".
 */
package com.branovex.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.receivers.AutoInputValidateCodeReceiver;
import com.branovex.app.task.ListTask;
import com.branovex.app.task.ServerResponseHandler;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.MaxLengthWatcher;
import com.branovex.utils.RequestHelper;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RegexChk;
import com.branovex.utils.common.SourceUtils;

import cn.egame.terminal.device.CheckBoxViewUtils;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.account.login.LoginListener;
import cn.egame.terminal.register.PhoneRegister;
import cn.egame.terminal.storage.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EgameRegisterActivity extends Activity implements View.OnClickListener {

    /**
     * Built by showCodeDialog; clicks on it go to SendCodeClickListener.
     */
    TextView timeView;
    
    /**
     * Boxed Byte tags are compared with equals, so a tag matches whenever its value matches,
     * whichever instance was stored.
     */
    private static final Byte CHECKED = 1;

    static final Byte UNCHECKED = 0;

    /**
     * 标题栏
     */
    private EgameTitleBar titleBar;
    
    /**
     * 手机网快登陆的验证
     */
    EditText phoneEdit;

    /**
     * 手机协议
     */
    TextView treatyPhoneView;

    /**
     * 1 opens the quick-register password dialog; any other value, including a missing extra,
     * opens the phone dialog.
     */
    private int registerType = 0;

    /**
     * 手机网快登录
     */
    Dialog phoneDialog;
    
    Dialog codeDialog;

    /**
     * Fills the latest code dialog's field from the registration SMS.
     */
    private AutoInputValidateCodeReceiver codeReceiver;
    
    /**
     * 手机快登录完成注册说明
     */
    Dialog passwordDialog;
    /**
     * Cleared in onDestroy so other code can tell that the activity has gone.
     */
    boolean activityActive;

    /**
     * 快速注册说明
     */
    Dialog quickRegisterDialog;

    EditText passwordEdit;

    private TextView submitView;
    
    private TextView treatyView;
    
    ProgressDialog progressDialog;
    
    CountdownHandler countdownHelper = new CountdownHandler(this);
    
    PhoneRegister apiClient = null;
    
    /**
     * 完善昵称对话框
     */
    Dialog nicknameDialog;
    
    EditText nicknameEdit;
    
    private TextView nicknameSubmit;
    boolean busy = false;
    /**
     *  手机快登注册callback
     */
    LoginListener loginCallback = new LoginCallback(this);

    /**
     * 调整dialg大小
     */
    private void layoutDialog(Dialog dialog, View contentView) {
        // If 16dp converts to 48px on a 1080px-wide screen, the dialog is 1032px wide and fills
        // the parent's height.
        int w = DensityUtil.getScreenWidth(this)
                - DensityUtil.dipToPx(this, 16.0F);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(w,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 点击selectbox，进行协议勾选
     */
    private void toggleTreaty(TextView treaty) {
        // A tag of CHECKED flips to UNCHECKED with the unselected drawable; any other value flips
        // to CHECKED.
        if (treaty.getTag().equals(CHECKED)) {// 勾选状态，点击选择状态
            CheckBoxViewUtils.setCheckDrawable(this, treaty,
                    R.drawable.egame_checkbox_unselected);
            treaty.setTag(UNCHECKED);
        } else {// 选择状态，点击勾选状态
            CheckBoxViewUtils.setCheckDrawable(this, treaty,
                    R.drawable.egame_checkbox_selected);
            treaty.setTag(CHECKED);
        }
    }
    
    void requestValidateCode(String phoneNum) {
        apiClient.checkPhone(new RegisterResultCallback(this, 1));
    }



    private void initViews() {
        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBarStyle(4);
        titleBar.setTitle(getString(R.string.egame_user_center_account_register));
        // The extra key is read exactly as spelled, so senders must use "registrType".
        registerType = getIntent().getIntExtra("registrType", 0);
        apiClient = new PhoneRegister(this, "8888007", "", "", "10010107");
        apiClient.setCheckAccountUrl(PreferenceUtil.getCheckAccountUrl(this)
                + "?");
        apiClient.setRegisterUrl(PreferenceUtil.getUserRegisterUrl(this)
                + "?");
        // This replaces the client's extra parameters with a list holding only the device_no
        // entry.
        List<NameValuePair> extraParams = new ArrayList<NameValuePair>();
        extraParams.add(new BasicNameValuePair("device_no", SourceUtils.meid));
        apiClient.getParams().extraParams = extraParams;
        // Shared with VerifyCodeClickListener, which shows it while a code is being checked.
        progressDialog = DialogUtil.getProgressDialog(this);
    }
    
    

    /**
     * 完善账号，更改昵称
     * @param nickname
     */
    private void updateNickname(String nickname) {
        // Sends the session token and the new nickname to the save-change URL; the result goes to
        // SaveInfoCallback.
        List<NameValuePair> kvs = new ArrayList<NameValuePair>();
        kvs.add(new BasicNameValuePair("access_token",
                SessionManager.getToken(this)));
        kvs.add(new BasicNameValuePair("nickname", nickname)); 
        L.d("user", "完善账号前"+SessionManager.getAccount(this).toString());
        ListTask task = new ListTask(this,
                new SaveInfoCallback(this),
                ApiUrls.getSaveChangeUrl(this),
                55, kvs, true, false);
        TaskExecutor.executeStringTask(task, "");
        
        
    }

    /**
     * 手机网快登录
     */
    private void showQuickRegister() {
        // Only type 1 uses the password field, treatyView and submitView; for other types they
        // stay null, so onClick never matches them.
        if (this.registerType == 1) {
            View v = LayoutInflater.from(this).inflate(
                    R.layout.egame_user_center_quick_register_dialog, null);

            passwordEdit = (EditText) v.findViewById(R.id.password);
            quickRegisterDialog = new Dialog(this, R.style.egame_Dialog);
            quickRegisterDialog.setCanceledOnTouchOutside(false);
            quickRegisterDialog.setOnKeyListener(new KeyDismissListener(this, false));
            layoutDialog(quickRegisterDialog, v);
            quickRegisterDialog.show();
            treatyView = (TextView) v.findViewById(R.id.treaty);
            // The terms start accepted; onClick refuses to submit while the tag is UNCHECKED.
            treatyView.setTag(CHECKED);
            TextView rule = (TextView) v.findViewById(R.id.rule);
            rule.setText(Html.fromHtml("<u>"
                    + getResources().getString(R.string.egame_rules) + "</u>"));
            v.findViewById(R.id.rule)
                    .setOnClickListener(new ProtocolLinkClickListener(this));
            treatyView.setOnClickListener(this);
            submitView = (TextView) v.findViewById(R.id.submit);
            submitView.setOnClickListener(this);
            TextView toggleShowView = (TextView) v.findViewById(R.id.show);
            toggleShowView.setOnClickListener(new PasswordVisibilityListener(this, toggleShowView));
        } else {
            showPhoneDialog();
        }
    }
    
    /**
     * 编辑昵称对话框
     */
    final void showNicknameDialog() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.egame_user_center_perfect_nick_name, null);
        nicknameEdit = (EditText) v.findViewById(R.id.nickname);
        // 设置昵称候补选项
        fetchNickSuggestions();
        nicknameSubmit = (TextView) v.findViewById(R.id.submit);
        nicknameSubmit.setOnClickListener(this);
        nicknameDialog = new Dialog(this, R.style.egame_Dialog);
        nicknameDialog.setOnKeyListener(new KeyDismissListener(this, true));
        layoutDialog(nicknameDialog, v);
        nicknameDialog.show();
    }
    
    /**
     * 手机网快登
     */
    final void showPhoneDialog() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.egame_user_center_noimsi_register_phone, null);
        phoneEdit = (EditText) v.findViewById(R.id.et_phone);
        treatyPhoneView = (TextView) v.findViewById(R.id.treaty);
        // The phone dialog's terms box also starts accepted and uses the same toggle through
        // onClick.
        treatyPhoneView.setTag(CHECKED);
        treatyPhoneView.setOnClickListener(this);
        TextView rule = (TextView) v.findViewById(R.id.rule);
        rule.setText(Html.fromHtml("<u>"
                + getResources().getString(R.string.egame_rules) + "</u>"));
        v.findViewById(R.id.rule).setOnClickListener(
                new AgreementLinkClickListener(this));
        phoneDialog = new Dialog(this, R.style.egame_Dialog);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnKeyListener(new KeyDismissListener(this, false));
        layoutDialog(phoneDialog, v);
        phoneDialog.show();
        v.findViewById(R.id.submit).setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * 验证码对话框
     */
    final void showCodeDialog() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.egame_user_center_noimsi_validate_dialog, null);
        EditText editCode = (EditText) v.findViewById(R.id.edit_invalidate);
        TextView phoneNumber = (TextView) v.findViewById(R.id.phone_number);
        // The number shown comes from the client's params, so it must be set before this dialog
        // opens.
        phoneNumber.setText(getString(R.string.egame_user_phonenum,
                apiClient.getParams().phoneNum));
        timeView = (TextView) v.findViewById(R.id.time);
        timeView.setOnClickListener(new SendCodeClickListener(this));
        codeDialog = new Dialog(this, R.style.egame_Dialog);
        codeDialog.setCanceledOnTouchOutside(false);
        codeDialog.setOnKeyListener(new KeyDismissListener(this, false));
        layoutDialog(codeDialog, v);
        codeDialog.show();
        // Any receiver left from an earlier code dialog is unregistered first, so only the newest
        // dialog's field is filled and only one receiver stays registered.
        if (codeReceiver != null) {
            unregisterReceiver(codeReceiver);
        }
        // The receiver watches incoming SMS broadcasts and hands the code to CodeFillListener,
        // which fills this dialog's field.
        codeReceiver = new AutoInputValidateCodeReceiver(new CodeFillListener(editCode));
        registerReceiver(codeReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        View submitCodeView = v.findViewById(R.id.submit_code);
        submitCodeView.setOnClickListener(new VerifyCodeClickListener(this, editCode));
    }

    /**
     * 手机网快填写密码
     */
    final void showPasswordDialog() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.egame_user_center_noimis_finish_register, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_phone);
        tv.setText(getString(R.string.egame_user_center_validate_text,
                apiClient.getParams().phoneNum));
        EditText editPassword = (EditText) v.findViewById(R.id.password);
        // The password field is given the limit 20 and the too-long message.
        MaxLengthWatcher watcher = new MaxLengthWatcher(this, 20, editPassword,
                R.string.egame_password_too_long);
        editPassword.addTextChangedListener(watcher);
        TextView togglePasswordView = (TextView) v
                .findViewById(R.id.show);
        togglePasswordView.setOnClickListener(new PasswordEditVisibilityListener(this, editPassword, togglePasswordView));
        passwordDialog = new Dialog(this, R.style.egame_Dialog);
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.setOnKeyListener(new KeyDismissListener(this, false));
        layoutDialog(passwordDialog, v);
        passwordDialog.show();
        v.findViewById(R.id.submit).setOnClickListener(new PasswordRegisterClickListener(this, editPassword));

    }

    final void startCountdown() {
        new CountdownThread(this, "time").start();
    }

    final int getRemainingSeconds() {
        // Same rule as in password recovery, but under its own key, so the two cooldowns do not
        // affect each other.
        long coldTime = PreferenceUtil.getColdTime(this, "cold_time");
        if (coldTime == 0) {
            return 60;
        }
        return (int) ((System.currentTimeMillis() - coldTime) / 1000);
    }
    
    Handler handler = new SmsCodeHandler(this);

    /**
     * 获取昵称候补
     */
    private void fetchNickSuggestions() {
        RequestHelper.requestWithCallback(this,
                ApiUrls.getUserCenterUrl(this),
                new ServerResponseHandler(this, new AccountInfoCallback(this),
                        50, -1, new String[]{""}));
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty password, then password format, then terms accepted; only
        // when all pass is the SMS code requested.
        if (v == submitView) {
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(this, "请输入密码");
            } else if (!RegexChk.checkPw(password)) {
                ToastUtils.showToast(this, R.string.egame_password_edit_hint);
            } else if (treatyView.getTag().equals(UNCHECKED)) {
                ToastUtils.showToast(this, "请阅读并同意注册条款");
            } else {
                // The poll thread starts before sendSmsCode is called.
                new SmsPollThread(this,
                        "register").start();
                L.d("user", "注册前"+SessionManager.getAccount(this).toString());
                AccountManager.sendSmsCode(this, password, new RegisterCallback(this));
            }

        } else if (v == nicknameSubmit) {
            // Only an empty entry is rejected here; the text is trimmed before it is saved.
            String nickname = nicknameEdit.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showToast(this, "请输入您的昵称");
            } else {
                updateNickname(nickname.trim());
            }
        } else if (v == treatyView) {
            toggleTreaty(treatyView);
        } else if (v == treatyPhoneView) {
            toggleTreaty(treatyPhoneView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visible UI is built from dialogs, so the content view is only a loading screen
        // behind them.
        setContentView(R.layout.egame_loading);
        initViews();
        showQuickRegister();
    }

    @Override
    protected void onDestroy() {
        activityActive = false;
        // Unregisters the last receiver registered by showCodeDialog, if one was ever created.
        if (codeReceiver != null) {
            unregisterReceiver(codeReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Fragment that binds a phone number to the app through SMS verification. Tapping the code button
 * checks the number and requests a code; OnVerifyMobile stores the returned verify id and starts a
 * 30-second countdown thread. That thread talks to the UI only through updateHandler, sharing the
 * time and iscancle fields. Tapping bind checks the inputs and sends the code with that stored
 * verify id. OnVerifyCode then saves the IMSI and number, refreshes flow info and starts
 * FcFloatService.
 */
package com.mivatec.fc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.fc.FlowTaskActivity;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.base.BaseFragment;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.service.FcFloatService;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

public class AccountBindFragment extends BaseFragment {
    private View mMainView = null;

    EditText etPhone = null;
    EditText etCode = null;
    Button btnCode = null;

    private Button btnBind = null;
    private Button btnunBind = null;

    String mobileNumber;
    /**
     * Remaining wait in milliseconds; the countdown thread decrements it and startCount resets it.
     */
    int time = 30 * 1000;
    boolean iscancle = false;
    /**
     * Each message carries the remaining milliseconds in obj; 30000 shows the label with 30 and
     * keeps the button disabled. Zero or less restores the label, re-enables the button and sets
     * iscancle so the countdown loop stops.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {

            int temp = (Integer) msg.obj;
            if (temp > 0) {
                btnCode.setText("稍等" + temp / 1000);
                btnCode.setEnabled(false);
            } else {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                iscancle = true;
            }
        }
    };

    /** Counts down the remaining wait time and posts it to updateHandler every two seconds. */
    class updateThread extends Thread {
        public void run() {

            // Starting from 30000 this posts 30000, 28000 and so on down to 2000, fifteen messages
            // two seconds apart. Then time reaches 0 and the final zero message is sent below.
            while (time > 0 && !iscancle) {
                try {
                    // An interrupt is swallowed, so the wait simply ends early and the decrement
                    // still happens.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                if (time > 0) {
                    Message msg = updateHandler.obtainMessage();
                    msg.obj = time;
                    updateHandler.sendMessage(msg);
                }

                time -= 2 * 1000;
            }

            // Skipped when the loop ended through iscancle with time still positive, so no reset
            // message is sent then.
            if (time <= 0) {

                Message msg = updateHandler.obtainMessage();
                msg.obj = 0;
                FSetSpref.getInstance().getSettings().edit()
                        .putLong("userlastcode", 0).commit();
                updateHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Shows the wait dialog that OnVerifyCode dismisses. Uses the verify id that OnVerifyMobile
     * saved after a successful code request.
     */
    final void bindTask(String mobileNum, String code) {
        ((FlowTaskActivity) getActivity()).showWaitDialog();
        String verifyId = FSetSpref.getInstance()
                .getSaveString("verify_id");
        MainApiMgr.getInstance().verifyCode(verifyId, mobileNum, code, "");
    }

    private void initViews() {

        etPhone = (EditText) mMainView.findViewById(ViewIds.etNum);
        etCode = (EditText) mMainView.findViewById(ViewIds.etcode);
        btnCode = (Button) mMainView.findViewById(ViewIds.btncode);
        btnBind = (Button) mMainView.findViewById(ViewIds.btnbind);
        btnunBind = (Button) mMainView.findViewById(ViewIds.btnunbind);

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileNumber = etPhone.getText().toString();
                if (TextUtils.isEmpty(mobileNumber)
                        || !FunctionUtil.isMobileNumber(mobileNumber.trim())) {
                    showToast("请先输入有效手机号！");
                    return;
                }
                // Disabled before the request so repeated taps cannot send it twice;
                // OnVerifyMobile re-enables it.
                btnCode.setEnabled(false);
                ((FlowTaskActivity) getActivity()).showWaitDialog();
                MainApiMgr.getInstance().verifyMobile(mobileNumber);
            }

        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneStr = etPhone.getText().toString();
                if (TextUtils.isEmpty(phoneStr)
                        || !FunctionUtil.isMobileNumber(phoneStr.trim())) {
                    showToast("请输入有效手机号！");
                    return;
                }
                // The trimmed number is kept in the field because OnVerifyCode saves it on
                // success. The equality check below blocks binding the number already stored.
                mobileNumber = phoneStr.trim();
                if (mobileNumber.equals(FSetSpref.getInstance()
                        .getMobileNumber())) {
                    showToast("该号码已经绑定！");
                    return;
                }

                String codeStr = etCode.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    showToast("请输入验证码！");
                    return;
                }

                bindTask(mobileNumber, codeStr);

            }
        });

        btnunBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });

        // The unbind button starts hidden, so its finish handler does nothing until something
        // shows it.
        btnunBind.setVisibility(View.GONE);

        long lastTime = FSetSpref.getInstance().getSettings()
                .getLong("userlastcode", 0);

        // Elapsed milliseconds since the stored timestamp. Under 30000 they are passed to
        // startCount as the starting value, and a value of zero or less leaves the button enabled
        // there. Otherwise the countdown and the stored value are both reset to zero.
        int times = (int) (System.currentTimeMillis() - lastTime);
        if (times < 30 * 1000) {
            startCount(times);
        } else {
            time = 0;
            FSetSpref.getInstance().getSettings().edit()
                    .putLong("userlastcode", 0).commit();
            btnCode.setEnabled(true);
        }

        // Both inputs are cleared each time the view is built.
        etCode.setText("");

        etPhone.setText("");
    }

    /**
     * Clears iscancle before starting a new thread, because the handler set it when the previous
     * countdown finished.
     */
    private void startCount(int tmp) {
        time = tmp;
        if (time > 0) {
            btnCode.setEnabled(false);
            iscancle = false;
            updateThread updatethread = new updateThread();
            updatethread.start();
        } else {
            btnCode.setEnabled(true);
        }
    }

    /**
     * Returns 1 only when the response code is "0000", otherwise 0. A null response shows a
     * network-error dialog. A failure with mustShow equal to 1 shows a dialog, and any other
     * failure shows a toast.
     */
    public int OnVerifyCode(RegisterInfoResponse rsp) {

        ((FlowTaskActivity) getActivity()).dismissDlg();
        int iRet = 0;
        if (rsp != null) {
            if (rsp.getCode().equals("0000")) {
                // The IMSI and the bound number are saved before flow info is requested and the
                // float service is started with the action "egame.FloatDlg.start".
                String imsi = PhoneUtil.getImsi(getActivity());
                FSetSpref.getInstance().setSaveString("imsi", imsi);
                FSetSpref.getInstance().saveMobileNumber(mobileNumber);

                ((FlowTaskActivity) getActivity()).requestFlowInfo(false);

                Intent intent = new Intent(getActivity(),
                        FcFloatService.class);
                intent.setAction("egame.FloatDlg.start");
                getActivity().startService(intent);

                iRet = 1;
            } else {
                if (1 == rsp.getMustShow()) {
                    ((BaseFragmentActivity) getActivity()).showInfoDlg(""
                            + rsp.getMsg());
                } else {
                    showToast("" + rsp.getMsg());
                }
            }
        } else {
            ((BaseFragmentActivity) getActivity())
                    .showInfoDlg("请求异常，请检查网络后重新尝试。");
        }
        return iRet;
    }

    /**
     * Re-enables the code button first, so a null or failed response leaves it usable.
     */
    public void OnVerifyMobile(SmsCodeResponse rsp) {

        ((FlowTaskActivity) getActivity()).dismissDlg();
        btnCode.setEnabled(true);
        if (rsp != null) {
            if (rsp.getCode().equals("0000")) {

                // On success the button is disabled again and a full 30000 ms countdown begins.
                // The verify id is stored for bindTask to use.
                btnCode.setEnabled(false);
                startCount(30 * 1000);

                String verifyid = rsp.getVerifyId();
                FSetSpref.getInstance().setSaveString("verify_id", verifyid);

                showToast("系统已接受您的请求，请稍等！");

            } else {
                if (1 == rsp.getMustShow()) {
                    ((BaseFragmentActivity) getActivity()).showInfoDlg(""
                            + rsp.getMsg());
                } else {
                    showToast("" + rsp.getMsg());
                }
            }
        } else {
            ((BaseFragmentActivity) getActivity())
                    .showInfoDlg("请求异常，请检查网络后重新尝试。");
        }
    }


    /**
     * mMainView must be inflated before initViews runs, because every findViewById call there goes
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mMainView = inflater.inflate(LayoutIds.fc_fragment_accountbind,
                container, false);

        initViews();

        return mMainView;
    }
}

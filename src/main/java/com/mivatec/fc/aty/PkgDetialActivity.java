/*
 * Shows one data package's details for the logged-in account and lets the user order it, either
 * with an SMS verification code or, when the server reports a free-verify mode, after a
 * confirmation dialog. onCreate sends the detail, class info and order mode requests, and the
 * answers come back through SeverEventListerner, which fills pdtRsp and classInfoRsp and shows or
 * hides rlayout. The visibility of rlayout then picks the ordering path in OnOrderClick. A
 * background updateThread counts the code button's cooldown down through the shared time field and
 * posts each step to updateHandler, which changes the button on the main thread.
 */
package com.mivatec.fc.aty;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.imageloader.ImageloadMgr;
import com.mivatec.fc.AccountInfo;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.FlowCenterMgr;
import com.mivatec.fc.api.MainApiMgr;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.event.FlowEvents;
import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoResponse;
import com.mivatec.fc.api.rsp.ProductDetailResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.ReCheckDialog;
import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PkgDetialActivity extends BaseFragmentActivity {
    SeverEventListerner mEvent;
    View rlayout;
    ProductDetailResponse pdtRsp = null;
    ProductClassInfoListResponse classInfoRsp = null;
    private TextView tvnum, tvname, tvname1,tvdesc,tvtip,tvrule;
    private EditText eText;
    private ImageView ivico,ivRight;
    Button btnCode;
    /**
     * Remaining cooldown in milliseconds, set by startCount and decremented by updateThread.
     */
    int time = 30000;
    AccountInfo accountInfo;
    /**
     * Overwritten in onCreate by the "pkgId" extra; it is the key suffix for the saved SMS verify
     * id and the value OnCheckOrderMode compares against.
     */
    String curProductId = "0";
    /**
     * Stays -1 until a product detail arrives; handleDesc passes it to
     * FcTaskHelper.handleProductClassInfo to pick the class to show.
     */
    private int tagType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fc_aty_pkgdetail0);
        accountInfo = FcTaskHelper.getAccountInfo();
        Intent intent = getIntent();
        curProductId = intent.getStringExtra("pkgId");
        mEvent=new SeverEventListerner();
        FlowEventMgr.getInstance().addListener(mEvent);
        // Without an account no view is looked up and no request is sent, so the view fields stay
        // null.
        if (accountInfo != null) {
            setupView();
            btnCode.setEnabled(false);
            btnCode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWaitDialog();
                    btnCode.setEnabled(false);
                    MainApiMgr.getInstance().requestFlowOrderSms(accountInfo.getAccessToken(), accountInfo.getCasId(), curProductId + "", 1, 1);
                }
            });

            // "lastcode" holds a time in milliseconds; how long ago it was decides whether the
            // cooldown is still running.
            long lastTime=FSetSpref.getInstance().getSettings().getLong("lastcode", 0);

            int curIntval=(int) (System.currentTimeMillis()-lastTime);
            // Under 30 seconds, the elapsed milliseconds become the countdown in startCount;
            // otherwise the stored time is reset to 0 and the button is enabled.
            if(curIntval<30*1000)
            {
                startCount(curIntval);
            }else
            {
                time=0;
                FSetSpref.getInstance().getSettings().edit().putLong("lastcode",0).commit();
                btnCode.setEnabled(true);
            }
            // One wait dialog covers the three requests; the detail and class info callbacks each
            // dismiss it, while the order mode callback does not.
            showWaitDialog();
            MainApiMgr.getInstance().getFlowProductByProductId(curProductId);
            MainApiMgr.getInstance().requestFlowProductClassInfo(accountInfo.getBelong()+"", accountInfo.getOperators()+"", 72.0f);
            MainApiMgr.getInstance().checkOrderMode(accountInfo.getAccessToken(), accountInfo.getCasId(), curProductId + "", PhoneUtil.getImsi(this));
        }
    }

    /**
     * Receives the server responses dispatched by FlowEventMgr; it is registered in onCreate and
     * removed in onDestroy, and each callback treats code "0000" as success.
     */
    class SeverEventListerner extends FlowEvents {

        @Override
        public void OnGetProductDetail(ProductDetailResponse response) {
            dismissDlg();
            // Both a failed code and a null response close the screen once the tip dialog is
            // dismissed, since nothing can be shown without the detail.
            if (response != null) {
                if ("0000".equals(response.getCode())) {
                    pdtRsp = response;
                    showCurPkgInfo(pdtRsp);
                } else {
                    FcTaskHelper.showTipDlg(PkgDetialActivity.this, response.getMsg(), new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PkgDetialActivity.this.finish();
                        }
                    });
                }

            } else {
                FcTaskHelper.showTipDlg(PkgDetialActivity.this, "网络请求失败，请先检查网络", new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PkgDetialActivity.this.finish();
                    }
                });
            }
        }

        @Override
        public void OnGetProductClassInfoList(ProductClassInfoListResponse rsp) {
            dismissDlg();
            // A failed or null class info response changes nothing on screen.
            if (rsp != null && "0000".equals(rsp.getCode())) {
                classInfoRsp = rsp;
                handleDesc(rsp);
            }
        }
        @Override
        public void OnCheckOrderMode(String productId,CheckOrderModeResponse rsp) {
            boolean isFree=false;
            // Only mode FREE_VERIFY_ORDER for the current product hides the code input; a null
            // response, another mode or another product id shows it.
            if(rsp!=null&&(curProductId+"").equals(productId))
            {
                if("FREE_VERIFY_ORDER".equals(rsp.getMode()))
                {
                    isFree=true;
                }

            }
            rlayout.setVisibility(isFree?View.GONE:View.VISIBLE);

        }
        @Override
        public void OnGetProductSms(SmsCodeResponse response) {
            dismissDlg();
            // The button is re-enabled first so that a failed request lets the user try again;
            // success disables it again for the cooldown.
            btnCode.setEnabled(true);
            if (response != null) {
                if ("0000".equals(response.getCode())) {
                    // The verify id is kept per product so handleOrderTask can send it together
                    // with the typed code.
                    FSetSpref.getInstance().setSaveString("SMSID" + curProductId, response.getVerifyId());
                    btnCode.setEnabled(false);
                    startCount(30*1000);

                }
                String msg = response.getMsg();
                // Fallback text when the server sends no message, chosen by success or failure.
                if (FunctionUtil.isEmpty(msg)) {
                    if ("0000".equals(response.getCode())) {
                        msg="请求已受理，请稍等。";
                    } else {
                        msg="请求失败，请稍后重新尝试。";
                    }
                }
                showInfoDlg(msg);
            }else {
                showToast("网络请求失败，请先检查网络");
            }
        }

        @Override
        public void OnConfirmOrder(BaseResponse res) {
            dismissDlg();
            if (res != null) {
                if ("0000".equals(res.getCode())) {
                    // Clearing the stored verify id means a later order of this product needs a
                    // new code.
                    FSetSpref.getInstance().setSaveString("SMSID"+curProductId,"");
                    showToast("订购成功，请注意刷新数据");
                    FcTaskHelper.showTipDlg(PkgDetialActivity.this, res.getMsg(), new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PkgDetialActivity.this.finish();
                        }
                    });
                } else  {
                    FcTaskHelper.showTipDlg(PkgDetialActivity.this, res.getMsg(),null);
                }
            }else {
                showToast("网络请求失败，请先检查网络");
            }
        }
    }

    /**
     * Shows title, description, memo and rule of the class picked by tagType, and hides all three
     * text views when rsp is null or no class matches. It runs from both the class info callback
     * and showCurPkgInfo, so whichever response arrives second renders with the loaded product's
     * tagType.
     */
    final void handleDesc(ProductClassInfoListResponse rsp)
    {
        if (rsp != null) {
            ProductClassInfoResponse classInfo= FcTaskHelper.handleProductClassInfo(rsp,tagType);
            if(classInfo!=null) {
                tvdesc.setVisibility(View.VISIBLE);
                tvtip.setVisibility(View.VISIBLE);
                tvrule.setVisibility(View.VISIBLE);
                // Full-width semicolons in the rule become line breaks, so "A；B" shows as two
                // lines.
                String ph=classInfo.getClassRule().replace("；", "\n");
                tvdesc.setText("   "+classInfo.getClassTitle() + "\n" + classInfo.getClassDescription());
                tvtip.setText("提示："+"\n"+classInfo.getClassMemo());
                tvrule.setText("注意："+"\n"+ph);
                return;
            }
        }
        tvdesc.setVisibility(View.GONE);
        tvtip.setVisibility(View.GONE);
        tvrule.setVisibility(View.GONE);
    }
    /**
     * Each call with a positive time starts another updateThread; zero or a negative time just
     * enables the button.
     */
    final void startCount(int currentTime) {
        time=currentTime;
        if(time>0)
        {
            btnCode.setEnabled(false);
            iscancle=false;
            new updateThread().start();
        }else
        {
            btnCode.setEnabled(true);
        }
    }
    final void handleFreeOrderTask()
    {
        showWaitDialog();
        MainApiMgr.getInstance().requestFreeCheckOrder(accountInfo.getAccessToken(), accountInfo.getCasId(), "" + curProductId, 0, 1);
    }
    private void handleOrderTask() {
        String orderCode = eText.getText().toString();
        if (TextUtils.isEmpty(orderCode)) {
            showToast("验证码有误！");
        } else {
            // Accepts input of 4 to 6 characters holding a run of four digits: "1234" and "12345a"
            // pass, "12a34" has no such run and "1234567" is too long.
            Pattern pattern = Pattern.compile("[0-9]{4}");
            Matcher matcher = pattern.matcher(orderCode);
            if (matcher.find() && orderCode.length() <= 6 && orderCode.length() >= 4) {
                showWaitDialog();
                // Uses the verify id saved by OnGetProductSms for this product.
                String verifyId = FSetSpref.getInstance().getSaveString("SMSID" + curProductId);
                MainApiMgr.getInstance().requestConfirmOrder(accountInfo.getAccessToken(), accountInfo.getCasId(), curProductId + "", orderCode, verifyId, 1);
            } else {
                showToast("验证码不正确！");
            }
        }

    }

    private void setupView() {
        ((TextView) findViewById(ViewIds.tvtitle)).setText("流量包");
        tvname = (TextView) findViewById(ViewIds.tvname);
        tvname1 = (TextView) findViewById(ViewIds.tvname1);
        tvdesc = (TextView) findViewById(ViewIds.tvdesc);
        tvnum = (TextView) findViewById(ViewIds.tvnum);
        eText = (EditText) findViewById(ViewIds.etcode);
        tvtip=(TextView) findViewById(ViewIds.tvtip);
        tvrule=(TextView) findViewById(ViewIds.tvRule);
        btnCode = (Button) findViewById(ViewIds.btncode);
        ivico = (ImageView) findViewById(ViewIds.ivico);
        rlayout = (RelativeLayout) findViewById(ViewIds.rlayout);
        ivRight=(ImageView)findViewById(ViewIds.btnright);
        ivRight.setImageResource(DrawableResources.egame_icon_titlebar_push);
        // The account nickname is shown under the phone number label.
        tvnum.setText("手机号：" + accountInfo.getNickName());

    }

    final void showCurPkgInfo(ProductDetailResponse pdt) {
        tagType = pdt.getTagType();
        tvname.setText(pdt.getDisplayName());
        tvname1.setText(pdt.getName());
       
        ivico.setVisibility(TextUtils.isEmpty(pdt.getImg())?View.GONE:View.VISIBLE);
        // Icon width is two fifths of the screen and height keeps the 285:183 ratio in integer
        // math, e.g. width 1080 gives 432 by 277. The cast needs ivico's parent to be a
        // LinearLayout.
        int iWidthItem = FlowCenterMgr.SCREEN_WEIDTH*2/5;
        int iHeightItem=iWidthItem*183/285;
        LinearLayout.LayoutParams itemparam = (LinearLayout.LayoutParams) ivico.getLayoutParams();
        itemparam.width = iWidthItem;
        itemparam.height = iHeightItem;
        itemparam.gravity=Gravity.CENTER_VERTICAL;
        ivico.setLayoutParams(itemparam);
        ivico.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageloadMgr.from(PkgDetialActivity.this).displayImage(ivico, pdt.getImg(), DrawableResources.egame_screenshot_default);
        // Redraws the descriptions now that tagType is known, in case class info arrived before
        // the detail.
        handleDesc(classInfoRsp);
    }

    public void onBtnBackClick(View btn) {
        finish();
    }

    /**
     * Reloads the product detail; the answer goes through OnGetProductDetail again, including
     * closing the screen on failure.
     */
    public void onBtnRightClick(View btn) {
        showWaitDialog();
        MainApiMgr.getInstance().getFlowProductByProductId(curProductId);
    }
    ReCheckDialog reDlg;
    /**
     * rlayout visibility, set by OnCheckOrderMode, picks the path: visible means ordering with a
     * typed code, hidden means the free-verify confirmation. Until that response arrives it keeps
     * the layout's visibility.
     */
    public void OnOrderClick(View btn) {
        if(rlayout.getVisibility()==View.VISIBLE)
        {
            handleOrderTask();
        } else
        {
            // The confirmation text needs the display name, so the free path does nothing before
            // the detail has loaded.
            if (pdtRsp == null) {
                return;
            }
            String showDesc = "您确定要订购【" + pdtRsp.getDisplayName() + "】吗？";
            reDlg = new ReCheckDialog(PkgDetialActivity.this, showDesc, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleFreeOrderTask();
                    reDlg.dismiss();
                }
            });
            reDlg.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop at its next check; a thread already sleeping can still post one
        // more update.
        iscancle=true;
        if(mEvent!=null)
        {
            FlowEventMgr.getInstance().removeListener(mEvent);
        }

    }

    /**
     * Created as a field on the main thread, so messages from updateThread are handled there.
     * t/1000 shows whole seconds, e.g. 30000 shows "稍等30".
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int t = (Integer) msg.obj;
            if (t > 0) {
                btnCode.setText("稍等" + t / 1000);
                btnCode.setEnabled(false);
            } else {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                // Marks the countdown as finished so a running loop stops.
                iscancle=true;
            }
        }
    };
    boolean iscancle=false;
    // Counts the SMS code cooldown down in 2 second steps and reports it to updateHandler.
    class updateThread extends Thread {
        public void run() {
            // With time 30000 the button shows 30, 28 … 2 at two-second steps; then time reaches
            // 0, the loop ends and a final 0 message restores the button about 30 seconds after
            // the start.
            while (time > 0&&!iscancle) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                }
                if(time>0)
                {
                    Message message = updateHandler.obtainMessage();
                    message.obj = time;
                    updateHandler.sendMessage(message);
                }
                time -= 2000;
            }
            // Skipped when the loop was cancelled with time left, so "lastcode" is reset only when
            // the countdown has run out.
            if (time <= 0) {
                Message message = updateHandler.obtainMessage();
                message.obj = 0;
                FSetSpref.getInstance().getSettings().edit().putLong("lastcode",0).commit();
                updateHandler.sendMessage(message);
            }
        }
    }
}

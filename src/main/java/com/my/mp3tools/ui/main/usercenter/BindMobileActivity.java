/*
 * Binds a phone number to the current user. A code request validates the number, records which
 * phone it was sent for and calls sendAuthCode. A shared Handler drives the UI states: message 0
 * starts a 60-second countdown on the code button, 1 shows a toast, 3 finishes, and 4 shows a
 * toast then finishes. Submitting checks the typed code against expectedCode and the phone against
 * codePhone, then sends the updated user record through updateUserInfo. Leaving by back or skip
 * triggers a payment info sync.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mylib.view.GradientView;

import app.util.StrBuilder;
import app.data.AppInit;
import app.data.entity.UserData;
import app.coins.CoinManager;
import app.common.AppHelper;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.ui.usercenter.BindLoginCallback;
import app.ui.usercenter.SmsCodeCallback;
import app.util.StringUtils;

/**
 * ===============================
 * 描    述：绑定手机号
 * ===============================
 */
public class BindMobileActivity extends BaseActivity {
    /**
     * Message 2 and unknown codes are ignored. Nothing runs once the activity is finishing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (!BindMobileActivity.this.isFinishing()) {
                switch (message.what) {
                    case 0:
                        AppHelper.showToast(BindMobileActivity.this, "验证码已发送!");
                        BindMobileActivity.this.mCodeTv.setClickable(false);
                        BindMobileActivity.this.mCodeTv.setText(StrBuilder.builder("获取验证码(").append(String.valueOf(BindMobileActivity.this.countdown)).append("s)").toString());
                        BindMobileActivity.this.mCodeTv.setTextColor(BindMobileActivity.this.getResources().getColor(R.color.color_969696));
                        // Disables the button and shows the full count; countdownTask then ticks
                        // every second through the same handler.
                        BindMobileActivity.this.handler.postDelayed(BindMobileActivity.this.countdownTask, 1000);
                        return;
                    case 1:
                        AppHelper.showToast(BindMobileActivity.this, (String) message.obj);
                        return;
                    case 2:
                    default:
                        return;
                    case 3:
                        BindMobileActivity.this.finish();
                        return;
                    case 4:
                        AppHelper.showToast(BindMobileActivity.this, (String) message.obj);
                        BindMobileActivity.this.finish();
                        return;
                }
            }
        }
    };

    @BindView(R.id.code_et)
    public EditText mCodeEt;
    @BindView(R.id.code_tv)
    public TextView mCodeTv;
    @BindView(R.id.phone_et)
    public EditText mPhoneEt;
    @BindView(R.id.skip_tv)
    public GradientView mSkipTv;

    public String phone;
    public String code;
    public String status;
    public static UserData userInfo;
    /**
     * Cleared on each new code request. Until it is set again no submission can match, because a
     * non-empty code never equals null.
     */
    public String expectedCode;
    /**
     * Phone the last code was requested for. Submitting with a different number is rejected even
     * if the code matches.
     */
    private String codePhone;

    /**
     * Seconds left before the code button re-enables; it restarts from 60.
     */
    public int countdown;
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: after 60 is shown, the ticks display 59 down to 0. The tick that
            // reaches -1 restores the label and color, resets to 60 and makes the button clickable
            // again.
            if (--BindMobileActivity.this.countdown >= 0) {
                BindMobileActivity.this.mCodeTv.setText(StrBuilder.builder("获取验证码(").append(String.valueOf(BindMobileActivity.this.countdown)).append("s)").toString());
                BindMobileActivity.this.mCodeTv.setTextColor(BindMobileActivity.this.getResources().getColor(R.color.color_969696));
                BindMobileActivity.this.handler.postDelayed(this, 1000);
                return;
            }
            BindMobileActivity.this.mCodeTv.setText("获取验证码");
            BindMobileActivity.this.countdown = 60;
            BindMobileActivity.this.mCodeTv.setClickable(true);
            BindMobileActivity.this.mCodeTv.setTextColor(BindMobileActivity.this.getResources().getColor(R.color.color_666666));
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves through the same payment sync as the back and skip buttons.
        CoinManager.getInstance(this).syncPaymentInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        initStatusBar(findViewById(R.id.root_view), false);
        TextView mTitle = findViewById(R.id.title);
        if (mTitle != null){
            mTitle.setText("手机绑定");
        }

        ButterKnife.bind(this, getWindow().getDecorView());
        // The "type" extra is read but not used.
        getIntent().getStringExtra("type");
        this.status = getIntent().getStringExtra("status");
        this.countdown = 60;
        // The skip button is offered only when no "status" extra was passed.
        if (StringUtils.isEmptyString(this.status)) {
            mSkipTv.setVisibility(View.VISIBLE);
        } else {
            this.mSkipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued countdown ticks and messages so none touch views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.backImgV, R.id.code_tv, R.id.skip_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImgV:
            case R.id.skip_tv:
                CoinManager.getInstance(this).syncPaymentInfo();
                finish();
                return;
            case R.id.code_tv:
                this.phone = this.mPhoneEt.getText().toString();
                if (StringUtils.isEmptyString(this.phone)) {
                    AppHelper.showToast(this, "请输入手机号!");
                    return;
                } else if (!AppHelper.isValidMobile(this.phone)) {
                    AppHelper.showToast(this, "手机号格式不正确!");
                    return;
                } else {
                    this.expectedCode = null;
                    this.codePhone = this.phone;
                    new ApiRepository(BaseParams.buildBaseParams()).sendAuthCode(this.phone, new SmsCodeCallback(this));
                    return;
                }
            case R.id.submit_tv:
                this.phone = this.mPhoneEt.getText().toString();
                this.code = this.mCodeEt.getText().toString();
                if (TextUtils.isEmpty(this.phone)) {
                    AppHelper.showToast(this, "请输入手机号!");
                    return;
                } else if (!AppHelper.isValidMobile(this.phone)) {
                    AppHelper.showToast(this, "手机号格式不正确!");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    AppHelper.showToast(this, "请输入验证码!");
                    return;
                } else if (!code.equals(this.expectedCode) || !this.phone.equals(this.codePhone)) {
                    AppHelper.showToast(this, "验证码不正确!");
                    return;
                } else {
                    // The static userInfo is updated in place with the new phone before the update
                    // call. The two "" arguments at each position are sent as empty strings.
                    userInfo = AppInit.getUserRecord();
                    userInfo.setTelephone(phone);
                    new ApiRepository(BaseParams.buildBaseParams()).updateUserInfo(userInfo.getName(), "", userInfo.getQq(), userInfo.getTelephone(), userInfo.getWeixin(), "", "", new BindLoginCallback(this));
                }
            // Submit falls through here, so every path returns after its work.
            default:
                return;
        }
    }
}

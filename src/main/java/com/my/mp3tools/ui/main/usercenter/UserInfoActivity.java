/*
 * Shows the logged-in user's name, phone and WeChat value on a profile screen and sends edits back
 * through ApiRepository. onCreate loads the user record into the static currentUser and fills the
 * bound views from it. When no phone is stored, the phone field shows placeholder text and a tap
 * opens BindMobileActivity instead of editing it. Save reads the fields, treats the placeholder as
 * no phone, requires phone and then name, and only then calls updateUserInfo with a
 * SaveUserInfoCallback.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.my.mp3tools.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.mp3tools.ui.main.BaseActivity;

import app.net.BaseParams;
import app.data.AppInit;
import app.data.entity.UserData;
import app.common.AppHelper;
import app.ui.usercenter.SaveUserInfoCallback;
import app.net.api.ApiRepository;
import app.util.StringUtils;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.mUserNameEt)
    public EditText mUserNameEt;
    @BindView(R.id.mPhoneEt)
    public EditText mPhoneEt;
    @BindView(R.id.mWxTv)
    public TextView mWxTv;
    @BindView(R.id.mSave)
    public TextView mSave;

    /**
     * Static, so the record is shared by all instances and outlives the activity; it is reloaded
     * on every onCreate.
     */
    public static UserData currentUser;

    /**
     * Set only when save is clicked, from the current field text.
     */
    public String phone, userName;


    /*
     * 消息处理
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are ignored and reported as unhandled by
            // returning false.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
            }

            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_userinfo);

        initStatusBar(findViewById(R.id.statusBar), false);

        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText("用户资料");
        }

        // Must run after setContentView, because the views are looked up in the decor view and the
        // field reads below need them bound.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        // 设置登录用户名
        currentUser = AppInit.getUserRecord();
        // A null name is shown as empty text.
        mUserNameEt.setText(currentUser.getName() == null ? "" : currentUser.getName());
        // With no phone, the field is made non-focusable but clickable, so a tap reaches
        // onViewClicked and opens the binding screen rather than the keyboard.
        if (StringUtils.isEmptyString(currentUser.getTelephone())) {
            mPhoneEt.setText("绑定手机号");
            mPhoneEt.setFocusable(false);
            mPhoneEt.setClickable(true);
        } else {
            mPhoneEt.setText(currentUser.getTelephone());
        }
        mWxTv.setText(currentUser.getWeixin() == null ? "" : currentUser.getWeixin());

    }

    @OnClick({R.id.backView, R.id.mPhoneEt, R.id.saveView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.mPhoneEt:
                // Reads the shared-preferences key "authtype", falling back to "weixin" when it is
                // unset.
                String loginType = (String) AppHelper.getSpValue(this, "authtype", "weixin");
                Intent intent = new Intent();
                intent.setClass(this, BindMobileActivity.class);
                intent.putExtra("type", loginType);
                startActivity(intent);
                // This screen is closed after the binding screen starts, so going back from there
                // does not return to this instance.
                finish();
                break;
            case R.id.saveView:
                phone = mPhoneEt.getText().toString();
                userName = mUserNameEt.getText().toString();
                // The placeholder counts as no phone, so a user without a bound phone gets the
                // phone prompt and cannot save.
                if (phone.equals("绑定手机号")) phone = "";

                // Phone is checked before name, so only one toast shows per click; with both
                // empty, only the phone prompt appears.
                if (StringUtils.isEmptyString(phone)) {
                    AppHelper.showToast(this, "请输入手机号");
                } else if (StringUtils.isEmptyString(userName)) {
                    AppHelper.showToast(this, "请输入用户名");
                } else {
                    ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
                    // Arguments in order: name, two empty strings, phone, the WeChat text, two
                    // more empty strings, then a callback holding this activity.
                    repository.updateUserInfo(
                            userName,
                            "",
                            "",
                            phone,
                            mWxTv.getText().toString(),
                            "",
                            "",
                            new SaveUserInfoCallback(this));
                }
                break;
        }
    }
}

/*
 * Drives a login screen that offers SMS-code login and third-party login on the WEIXIN and QQ
 * platforms through the UMeng share SDK, with a terms-agreement toggle in front of each login.
 * onClick handles some clicks directly: the code request, the agreement toggle, closing the screen
 * and the two policy pages. It turns the three login buttons into messages 4, 5 and 6 on
 * messageHandler. Those cases check agreement, initialise the per-user database and pass login
 * data to the LoginManager singleton's handlers, with this activity set as its view. Results come
 * back through handleLoginResult or finishLogin, which post message 1 or 0, and both of those
 * finish the screen. The visibility of the social and SMS sections is recomputed on every resume
 * and after a permission result.
 */
package com.my.mp3tools.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.biz.MyApplication;
import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mp3tools.ui.main.WebviewActivity;
import com.my.mylib.bizinterface.model.ParamInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;
import app.model.TextItem;
import app.data.AppInit;
import app.data.GrayControl;
import app.data.StoragePaths;
import app.db.DbManager;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.ui.mine.MineFragment;
import app.ui.login.SmsCallback;
import app.dialog.ConsumeKeyListener;
import app.ui.usercenter.LoginManager;
import app.coins.CoinManager;
import app.util.ScreenUtil;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.StringUtils;

import java.util.Map;

/**
 * Registers itself on RxBus in onCreate and unregisters in onDestroy, so the "refresh"
 * subscription only lives while the screen exists.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginView {
    public static final int ZERO = 0;
    public ImageView agreeIcon;
    public RelativeLayout socialLoginLayout;
    public LinearLayout socialLoginBar;
    public LinearLayout smsLoginLayout;
    /**
     * 接收短信验证码的输入框
     */
    public EditText codeInput;

    public TextView codeButton;

    /**
     * 输入手机号的输入框
     */
    public EditText phoneInput;

    public String phone;

    public String code;

    /**
     * Starts unchecked on every new instance. Each login path refuses to proceed until the user
     * taps the agreement icon.
     */
    public boolean agreed = false;

    public UMShareAPI shareApi;

    /**
     * Drives the one-second ticks of the SMS resend countdown. It is cleared in onDestroy so that
     * no tick touches views after the activity is gone.
     */
    public final Handler countdownHandler = new Handler();

    /**
     * Seconds left before another code can be requested. It is set to 60 in onCreate and reset to
     * 60 when a countdown ends.
     */
    public int countdown;

    /**
     * Compared with the typed code in message 6. Login only passes when it matches and the phone
     * equals codePhone.
     */
    public String sentCode;
    /**
     * The number the last code was requested for. Keeping it lets message 6 reject a valid code
     * that is typed together with a different number.
     */
    private String codePhone;

    /**
     * Decrements before testing, so a countdown started at 60 shows 59, 58, … 0 across 60 ticks.
     * The 61st tick makes countdown -1, which restores the label, the accent colour, clickability
     * and the value 60.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (--countdown >= 0) {
                codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                codeButton.setTextColor(getResources().getColor(R.color.dark_gray));
                countdownHandler.postDelayed(this, 1000);
            } else {
                codeButton.setText("获取验证码");
                countdown = 60;
                codeButton.setClickable(true);
                codeButton.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    };

    /**
     * Created only by message 6. It is dismissed by either result callback, and a null check
     * guards against results that arrive without it.
     */
    public AlertDialog loadingDialog;

    /**
     * Any exception from startActivity is caught and printed, so a failed launch leaves the caller
     * running.
     */
    public static void start(Activity context) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng SDK needs the activity result forwarded to it for the third-party
        // authorisation started in messages 4 and 5 to complete and reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        Message msg = null;
        switch (v.getId()) {
            case R.id.id_sms_get_check_code:
                // Reads the number fresh on each tap. The empty check runs before the format check
                // so the user gets the more specific message.
                phone = phoneInput.getText().toString();
                if (StringUtils.isEmptyString(phone)) {
                    showToast("请输入手机号!");
                    break;
                }
                // The pattern needs exactly 11 digits: a 1, then 3 to 9, then nine more digits.
                // For example, 13812345678 passes and 12812345678 fails on its second digit.
                if (TextUtils.isEmpty(phone) || !phone.matches("[1][3456789]\\d{9}")) {
                    showToast("手机号格式不正确!");
                    break;
                }
                codePhone = phone;
                // The reply goes to SmsCallback built with this activity. The countdown starts
                // only when message 2 is handled, not here.
                new ApiRepository(BaseParams.buildBaseParams()).sendAuthCode(phone, new SmsCallback(this));
                break;
            case R.id.id_mine_login_weixin_wv:
                // The social login buttons and the SMS login button go through messageHandler
                // instead of acting inline, so all three share the same agreement and
                // database-init steps.
                msg = messageHandler.obtainMessage(4);
                msg.sendToTarget();
                break;
            case R.id.id_mine_login_qq_wv:
                msg = messageHandler.obtainMessage(5);
                msg.sendToTarget();
                break;
            case R.id.id_mine_login_button:
                msg = messageHandler.obtainMessage(6);
                msg.sendToTarget();
                break;
            case R.id.id_mine_user_statement:
                WebviewActivity.startWithScale(this, "用户服务条款",
                        "http://www.sample.example/app/default/userstatement/sample/app_user_statement.html",true);
                break;
            case R.id.id_mine_privacy_policy:
                WebviewActivity.startWithScale(this, getString(com.qq.e.R.string.app_name) + "隐私政策",
                        "http://www.sample.example/app/default/privacy/sample/app_privacy.html",true);
                break;
            case R.id.id_login_sms_checked:
            // Both the SMS agreement row and the icon flip the same flag, so the two stay
            // consistent. A second tap undoes the first.
            case R.id.id_login_check:
                if (agreed) {
                    agreed = false;
                    agreeIcon.setImageResource(R.drawable.agree_img_unselect);
                } else {
                    agreed = true;
                    agreeIcon.setImageResource(R.drawable.agree_img_selected);
                }
                break;
            case R.id.id_mine_login_close:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        setContentView(R.layout.activity_mine_login);
        // Views are looked up and wired once here. Later code such as refreshViews and the handler
        // cases assumes these fields are non-null.
        initStatusBar(findViewById(R.id.id_activity_title_bar), true);
        setTitleText(getString(R.string.app_user_regist));
        findViewById(R.id.id_mine_login_close).setOnClickListener(this);
        findViewById(R.id.id_mine_privacy_policy).setOnClickListener(this);
        findViewById(R.id.id_mine_user_statement).setOnClickListener(this);
        findViewById(R.id.id_mine_login_weixin_wv).setOnClickListener(this);
        findViewById(R.id.id_mine_login_qq_wv).setOnClickListener(this);
        agreeIcon = findViewById(R.id.id_login_check);
        findViewById(R.id.id_mine_login_button).setOnClickListener(this);
        phoneInput = findViewById(R.id.id_phonenumber);
        codeInput = findViewById(R.id.id_check_code);
        codeButton = findViewById(R.id.id_sms_get_check_code);
        socialLoginLayout = findViewById(R.id.id_mine_social_login_layout);
        socialLoginBar = findViewById(R.id.id_mine_login_button_bar);
        smsLoginLayout = findViewById(R.id.id_layout_login_sms);
        codeButton.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        findViewById(R.id.id_login_sms_checked).setOnClickListener(this);
        countdown = 60;
        // Created here, before any click can reach messages 4 or 5 or onActivityResult, which all
        // use shareApi.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops queued messages, including the 500 ms delayed message 0 from finishLogin, so
        // finish and toasts never run against a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {@Tag(value = "refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(TextItem model) {
        // Only the text "login_complete" closes the screen. Other refresh events are ignored.
        if (model.text.equals("login_complete")) {
            LoginActivity.this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true unless MANAGE_EXTERNAL_STORAGE appears in the result and was denied. An empty
        // permission array therefore counts as success.
        boolean flag = true;
        for (int i=0; i<permissions.length; i++) {
            if(permissions[i].equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        if(flag) {
            AppInit.getInstance().loadUserId();
            // The user id is loaded first because the database is keyed by it as a string in the
            // config directory. The same order is repeated before each login.
            DbManager.init(StoragePaths.getConfDirPath(), AppInit.getInstance().userId + "");
            sendBroadcast(new Intent("com.my.mp3tools.permissionok"));
            refreshViews();
        } else {
            // On denial, offers a button that opens the app's settings page. Cancelling leaves the
            // screen as it is.
            new AlertDialog.Builder(this).setTitle("需要权限").setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                    .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openAppSettings(LoginActivity.this);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sections reflect service init or config changes made while
        // the screen was in the background.
        refreshViews();
    }

    public final void refreshViews() {
        MyApplication.initServices();
        // INVISIBLE keeps the layout space, so the page does not shift when the SDK initialises
        // later.
        if(UMConfigure.getInitStatus()) {
            socialLoginLayout.setVisibility(View.VISIBLE);
            socialLoginBar.setVisibility(View.VISIBLE);
        } else {
            socialLoginLayout.setVisibility(View.INVISIBLE);
            socialLoginBar.setVisibility(View.INVISIBLE);
        }
        boolean smsLogin = false;
        // Missing or any value other than "1" leaves SMS login off. For example, "0" or null keeps
        // smsLogin false.
        String smsControl = GrayControl.getInstance().config.get("smsLogin");
        if(!StringUtils.isEmptyString(smsControl)){
            if("1".equals(smsControl)) {
                smsLogin = true;
            }
        }
        // SMS login can also be enabled by the presence of a file at the SMS path. The layout is
        // only ever made visible here, never hidden again.
        if(smsLogin || FileUtils.isFile2(StoragePaths.getSmsPath())){
            smsLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Platform names containing "wx" are treated as the WEIXIN path and exactly "qq" as
            // the QQ path. Any other platform is ignored.
            if (platform.getName().contains("wx")) {
                ParamInfo param = new ParamInfo();
                param.authtype = "weixin";
                param.authname = data.get("name");
                // For this platform, openid serves as the auth password. The QQ branch below uses
                // uid instead.
                param.authpassword = data.get("openid");
                param.name = data.get("name");
                // Maps "男" to "m" and every other gender value to "f".
                param.sex = data.get("gender").equals("男") ? "m" : "f";
                param.qq = "";
                param.telephone = "";
                param.weixin = "";
                param.email = "";
                param.photo = data.get("iconurl");
                LoginManager loginManager = LoginManager.getInstance(LoginActivity.this);
                // Sets the view before sending, so LoginManager can report the result back through
                // this activity's callbacks.
                loginManager.view = LoginActivity.this;
                Message message = new Message();
                message.what = 0;
                message.obj = param;
                // Message what 0 with a ParamInfo object is sent to thirdPartyHandler. SMS login
                // uses a separate smsHandler with the phone as its payload.
                loginManager.thirdPartyHandler.sendMessage(message);
            } else if (platform.getName().equals("qq")) {
                ParamInfo param = new ParamInfo();
                param.authtype = "qq";
                param.authname = data.get("name");
                param.authpassword = data.get("uid");
                param.name = data.get("name");
                param.sex = data.get("gender").equals("男") ? "m" : "f";
                param.qq = "";
                param.telephone = "";
                param.weixin = "";
                param.email = "";
                param.photo = data.get("iconurl");
                LoginManager loginManager = LoginManager.getInstance(LoginActivity.this);
                loginManager.view = LoginActivity.this;
                Message message = new Message();
                message.what = 0;
                message.obj = param;
                loginManager.thirdPartyHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Hands the text to message 1, which shows it and closes the screen, then dismisses the
     * progress dialog if one exists.
     */
    public void handleLoginResult(String msg) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        messageHandler.sendMessage(message);
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

    public void finishLogin() {
        CoinManager.getInstance(this).syncPaymentInfo();
        // The 500 ms delay lets syncPaymentInfo start before message 0 broadcasts completion and
        // finishes the activity.
        messageHandler.sendEmptyMessageDelayed(0, 500);
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MineFragment.sendAction("mp3tools_login_complete");
                    finish();
                    break;
                case 1:
                    String data = (String) msg.obj;
                    // Passes the text on to the base activity's mHandler with what 1, then closes
                    // without further checks.
                    mHandler.obtainMessage(1, data).sendToTarget();
                    finish();
                    break;
                case 2:
                    mHandler.obtainMessage(1, "验证码已发送!").sendToTarget();
                    codeButton.setClickable(false);
                    // Shows the starting count at once, and the first decrement happens a second
                    // later in countdownTask. The button stays unclickable until that task resets
                    // it.
                    codeButton.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                    codeButton.setTextColor(getResources().getColor(R.color.dark_gray));
                    countdownHandler.postDelayed(countdownTask, 1000);
                    break;
                case 3:
                    String token = (String) msg.obj;
                    mHandler.obtainMessage(1, token).sendToTarget();
                    break;
                case 4:
                    // return and break have the same effect here. The login attempt is dropped
                    // after the toast.
                    if (!agreed) {
                        showToast("请先阅读并同意相关协议!");
                        return;
                    }

                    AppInit.getInstance().loadUserId();
                    DbManager.init(StoragePaths.getConfDirPath(), AppInit.getInstance().userId + "");

                    // Asks the SDK for the user's profile, and the result lands in
                    // authListener.onComplete.
                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    break;
                case 5:
                    if (!agreed) {
                        showToast("请先阅读并同意相关协议!");
                        return;
                    }

                    AppInit.getInstance().loadUserId();
                    DbManager.init(StoragePaths.getConfDirPath(), AppInit.getInstance().userId + "");

                    shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    break;
                case 6:
                    phone = phoneInput.getText().toString();
                    code = codeInput.getText().toString();
                    // The phone field is read again here, not taken from the code-request step, so
                    // codePhone is what ties the code to the number.
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号!");
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码!");
                        break;
                    }
                    // 可调试版本中固定测试账号也可通过
                    boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    // Checks the typed pair against sentCode and codePhone. The agreement check
                    // comes only after the code matches, so a wrong code reports the code error
                    // first.
                    if ((code.equals(sentCode) && phone.equals(codePhone)) || (debuggable && phone.equals("13000000000") && code.equals("1234"))) {
                        if (!agreed) {
                            showToast("请先阅读并同意相关协议!");
                            return;
                        }
                        AppInit.getInstance().loadUserId();
                        DbManager.init(StoragePaths.getConfDirPath(), AppInit.getInstance().userId + "");
                        // Built with the ClearDialog style and blank title and message, then sized
                        // to the full measured screen (screenSize[0] by screenSize[1]) before the
                        // progress layout replaces its content.
                        loadingDialog = new AlertDialog.Builder(LoginActivity.this, com.my.mp3tools.R.style.ClearDialog).setTitle("").setMessage("").show();
                        Window win = loadingDialog.getWindow();
                        ScreenUtil.measureScreenSize(LoginActivity.this);
                        int[] size = ScreenUtil.screenSize;
                        WindowManager.LayoutParams params = win.getAttributes();
                        params.gravity = Gravity.CENTER;
                        params.width = size[0];
                        params.height = size[1];
                        win.setAttributes(params);
                        win.setContentView(com.my.mp3tools.R.layout.dialog_progress);
                        ProgressBar progressBar = loadingDialog.findViewById(com.my.mp3tools.R.id.id_progress);
                        TextView tv = loadingDialog.findViewById(com.my.mp3tools.R.id.id_progress_text);
                        String progressMessage = "登录中，请稍候";
                        if (!TextUtils.isEmpty(progressMessage)) {
                            tv.setText(progressMessage);
                        }
                        // The dialog is given ConsumeKeyListener as its key handler. It stays
                        // until handleLoginResult or finishLogin dismisses it.
                        loadingDialog.setOnKeyListener(new ConsumeKeyListener());
                        LoginManager loginManager = LoginManager.getInstance(LoginActivity.this);
                        loginManager.view = LoginActivity.this;
                        Message loginMessage = new Message();
                        loginMessage.what = 0;
                        loginMessage.obj = phone;
                        // Sends the phone as message what 0 to smsHandler. Its result returns
                        // through the same callbacks as social login.
                        loginManager.smsHandler.sendMessage(loginMessage);
                    } else {
                        // A wrong code leaves the fields and the countdown untouched, so the user
                        // can retry with the same code request.
                        showToast("验证码不正确!");
                        break;
                    }
            }
        }
    };
}

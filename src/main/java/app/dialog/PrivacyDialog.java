/*
 * Shows the privacy consent text in a scrollable dialog with two highlighted, tappable titles that
 * open web pages, plus agree and disagree buttons. Agree stores the version code and starts SDK
 * initialisation through the splash activity. Disagree replaces this dialog with a second prompt
 * whose title links open the same pages and whose buttons go to the exit and agree listeners. Both
 * buttons reach the activity through presenter, which must be set to a SplashListener before
 * either is clicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.AppHelper;
import app.net2.ServiceMarker;
import app.ui.listener.SplashAgreeListener;
import app.ui.listener.SplashExitListener;
import app.ui.listener.SplashListener;
import app.util.ScreenUtil;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.SplashActivity;
import com.my.mp3tools.ui.main.WebviewActivity;

/**
 * 隐私协议对话框
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener{
    public TextView contentText;
    public TextView agreeButton;
    public TextView disagreeButton;
    public ServiceMarker presenter;
    /**
     * This is cast to Activity when a link is tapped, so the dialog must be created with an
     * Activity context.
     */
    public Context context;

    /**
     * Opens the privacy-policy page, titled with the app name, in the web view activity with
     * scaling enabled.
     */
    public ClickableSpan privacySpan=new ClickableSpan() {
        @Override
        public void onClick(View v) {
            WebviewActivity.startWithScale((Activity)context,context.getString(com.qq.e.R.string.app_name)+"隐私政策","http://www.app-host.example/app/default/privacy/vendor/app_privacy.html",true);

        }
    };

    /**
     * Opens the user-terms page in the same way.
     */
    public ClickableSpan userSpan=new ClickableSpan() {
        @Override
        public void onClick(View v) {
            WebviewActivity.startWithScale((Activity)context,"用户服务条款","http://www.app-host.example/app/default/userstatement/vendor/app_user_statement.html",true);
        }
    };


    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.InputDialog);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // The width is the screen width less 60dp and the height is three quarters of the display.
        // For example, a display 1920px high gives a 1440px dialog.
        getWindow().setLayout(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(60),
                context.getResources().getDisplayMetrics().heightPixels*3/4);
        contentText=findViewById(R.id.tv_content);
        agreeButton=findViewById(R.id.tv_agree);
        disagreeButton=findViewById(R.id.tv_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        contentText.setMovementMethod(new ScrollingMovementMethod());
        contentText.setScrollbarFadingEnabled(true);

        String content=new String("感谢您使用"+context.getString(com.qq.e.R.string.app_name)+"软件。\n为了保证账号登录安全,我们会收集和使用下列相关信息:\n"
                +" 1.存储-用于缓存作品、配置等数据，获取本地音乐相关信息。"
                +" \n"
                +" 2.设备信息-用于获取IP地址、Wi-Fi、MAC地址、国际移动设备识别码(IMEI)、国际移动用户识别码(IMSI)、唯一设备识别码（Android ID/IDFA/OPENUDID/GUID/ICCID）、设备序列号（MEID）、产品序列号（SN码）、SIM卡信息等设备识别符以判断用户身份、用于帮助app统计线上崩溃和机型信息。"
                +"\n"
                +" 3.其它权限请查看隐私政策详情。\n"
                +"权限都会经过授权才会在对应服务中使用。"
                +"\n"
                +" 我们将持续采取互联网行业通行的技术措施和数据安全保护措施,保护您的隐私和个人信息安全,我们会遵循隐私协议政策收集,使用信息,保证信息安全。\n"
                +"\n"
                +"  您可通过阅读完整的《隐私政策》及《用户协议》了解详情。"
                +"\n\n"
                +"如您已经充分阅读、理解并接受以上两份协议的内容,请您点击“同意”开始接受我们的服务");

        // Each bracketed title is six characters long, so each span covers index to index+6.
        // lastIndexOf finds the single occurrence in this text. If the text no longer contained a
        // title, index would be -1 and setSpan would throw.
        int index=content.lastIndexOf("《隐私政策》");
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#FF3661"));
        spannableStringBuilder.setSpan(foregroundColorSpan,index,index+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(privacySpan,index,index+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A new colour span is needed here, because setting the same span object again would move
        // it instead of adding a second one.
        index = content.lastIndexOf("《用户协议》");
        foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#FF3661"));
        spannableStringBuilder.setSpan(foregroundColorSpan,index,index+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(userSpan,index,index+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This replaces the scrolling method set earlier. Link movement still scrolls, and it is
        // what lets the clickable spans receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableStringBuilder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_disagree:
                // Disagree builds a second, non-cancelable prompt hosted by the splash activity.
                SplashActivity activity = ((SplashListener)presenter).activity;
                AlertDialog dialog = new AlertDialog.Builder(activity, R.style.InputDialog).create();
                // The dialog is shown before setContentView so that the custom layout replaces the
                // content AlertDialog installs while it is created; the findViewById calls below
                // depend on that layout.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_code_failed);
                String content = "感谢您使用" + activity.getString(com.qq.e.R.string.app_name) +
                        "软件，在使用我们的软件前请您仔细阅读《隐私政策》及《用户协议》、为保证您可以正常使用本软件所有功能，请同意我们的协议。";
                TextView contentTextView = dialog.findViewById(com.qiyukf.unicorn.R.id.content);
                SpannableString spannableString = new SpannableString(content);
                // Each loop steps past every match using start+1, so every occurrence of a title
                // becomes a link. The spans are tagged 1 for the user agreement and 2 for the
                // privacy policy.
                int start = content.indexOf("《用户协议》");
                while (start != -1) {
                    spannableString.setSpan(activity.new LinkSpan(activity, 1, "http://www.app-host.example/app/default/userstatement/vendor/app_user_statement.html"), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = content.indexOf("《用户协议》", start+1);
                }

                start = content.indexOf("《隐私政策》");
                while (start != -1) {
                    spannableString.setSpan(activity.new LinkSpan(activity, 2, "http://www.app-host.example/app/default/privacy/vendor/app_privacy.html"), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = content.indexOf("《隐私政策》", start+1);
                }

                contentTextView.setText(spannableString);
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance()); // 设置可跳转链接
                dialog.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new SplashExitListener(activity, dialog));

                dialog.findViewById(R.id.tv_enter).setOnClickListener(new SplashAgreeListener(activity, dialog));
                // This consent dialog closes once the follow-up prompt is in place.
                dismiss();
                break;
            case R.id.tv_agree:
                // Agree saves the activity's version code under the key "version", then starts SDK
                // setup and closes the dialog.
                AppHelper.putSpValue(((SplashListener) presenter).activity,"version", ((SplashListener) presenter).activity.getVersionCode());
                ((SplashListener) presenter).activity.initSdks();
                dismiss();
                break;
        }

    }
}

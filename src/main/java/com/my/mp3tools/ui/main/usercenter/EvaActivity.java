/*
 * Collects a star rating and free text for a satisfaction survey and submits the rating, joined
 * with a target id, through ApiRepository.sendAdvice. onCreate inflates the layout, binds the
 * three views through ButterKnife, and hands the text field and the rating bar to EvaTextWatcher
 * and EvaRatingListener. Each of those listeners receives the activity itself. On submit, a
 * missing score produces a toast, an invalid user record produces a login hint, and otherwise a
 * loading dialog is shown and the request is sent. The request's result goes to EvaSubmitCallback,
 * which is also given this activity.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mp3tools.ui.main.BaseActivity;

import app.net.BaseParams;
import app.data.AppInit;
import app.common.AppHelper;
import app.dialog.LoginDialog;
import app.ui.listener.ShowDialogTask;
import app.ui.usercenter.EvaRatingListener;
import app.ui.usercenter.EvaSubmitCallback;
import app.ui.usercenter.EvaTextWatcher;
import app.net.api.ApiRepository;
import app.util.StringUtils;

public class EvaActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.my.mp3tools.R.id.m_eva_star)
    public SimpleRatingBar mEvaStar;
    @BindView(com.my.mp3tools.R.id.m_input_et)
    public EditText mInputEt;
    @BindView(com.my.mp3tools.R.id.m_limit_tv)
    public TextView mLimitTv;

    /**
     * Nothing in this class assigns score or targetId; while score is null or empty, tapping
     * submit only shows a toast.
     */
    public String score;
    /**
     * Sent after score with a "|" between them; for example, score "4" and a null targetId give
     * "4|null", because string concatenation prints null as text.
     */
    public String targetId;

    /**
     * Grows with each string the handler callback below appends, and the whole buffer then
     * replaces the text field's contents.
     */
    public StringBuilder inputText = new StringBuilder();


    public EvaActivity() {
        // The handler is not kept anywhere, so it never receives messages.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 1000){
                    String picPath = (String) msg.obj;
                    // Concatenating with "" turns a null obj into the text "null" instead of
                    // throwing.
                    inputText.append(picPath+"");
                    mInputEt.setText(inputText.toString());
                }
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.my.mp3tools.R.layout.activity_eva);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout),false);
        // Must come after setContentView so that the ids resolve in the inflated tree; mInputEt
        // and mEvaStar are used a few lines below and would still be null if binding happened
        // later.
        ButterKnife.bind(this, getWindow().getDecorView());

        View backBtn = findViewById(com.my.mp3tools.R.id.back);
        backBtn.setOnClickListener(this);

        View submitButton = findViewById(com.my.mp3tools.R.id.m_eva_tv);
        submitButton.setOnClickListener(this);

        // The title id comes from androidx.media.R, and the null check lets the screen open even
        // when the layout has no view with that id.
        TextView textView = (TextView) findViewById(R.id.title);
        if (textView != null) {
            textView.setText("满意度测评");
        }

        mInputEt.addTextChangedListener(new EvaTextWatcher(this));

        mEvaStar.setOnRatingBarChangeListener(new EvaRatingListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.my.mp3tools.R.id.back) {
            finish();
        }else if(id == com.my.mp3tools.R.id.m_eva_tv){
            // The score is checked before the login state, so an unrated submission never reaches
            // the login hint.
            if(StringUtils.isEmptyString(score)){
                AppHelper.showToast(this, "请给满意度打分!");
            }else if(!AppInit.getUserRecord().isValid()){
                // onFirst does nothing; onSecond opens the login screen and closes this one, so
                // the rating entered here is not kept.
                LoginDialog.showLoginHint(getSupportFragmentManager(), new LoginDialog.LoginListener() {
                    @Override
                    public void onFirst() {
                    }
                    @Override
                    public void onSecond() {
                        LoginActivity.start(EvaActivity.this);
                        finish();
                    }
                });
            }else{
                // The loading dialog is posted as a task to the UI thread before the request
                // starts.
                runOnUiThread(new ShowDialogTask(EvaActivity.this,"提交中..."));

                ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
                // Two fixed labels, the combined score and target id, and empty contact and
                // picture fields are sent.
                repository.sendAdvice("满意度测评", "满意度", score + "|" + targetId, "", "",
                        new EvaSubmitCallback(EvaActivity.this));
            }
        }
    }


}

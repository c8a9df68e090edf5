/*
 * Report screen that gathers report text, a contact string and uploaded picture URLs, then sends
 * them through ApiRepository.sendAdvice with the fixed type "举报". Tapping the picture view checks
 * the storage permission and opens a media picker for a single item. onActivityResult uploads the
 * chosen file to an Alibaba Cloud OSS bucket, attaching a progress dialog, a progress listener and
 * result handlers to the shared UploadHost singleton. The submit result arrives through
 * FeedBackSubmitCallback. The handler's message 1000 ends in a success toast and finish, and
 * message 2000 ends in an error toast and a re-enabled submit button. onDestroy drops queued
 * messages and clears the UploadHost singleton if it still points to this activity.
 */
package com.my.mp3tools.ui.main.usercenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.mp3tools.ui.adapter.PicAdapter;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mp3tools.ui.view.GridViewForScrollView;


import app.coins.DownloadCancelListener;
import app.coins.PayHandler;
import app.coins.UploadHost;
import app.coins.UploadResultHandler;
import app.upload.UploadCallback;
import app.upload.UploadHandler;
import app.upload.OssManager;
import app.upload.UploadProgressListener;
import app.common.AppHelper;
import app.dialog.CustomAlertDialog;
import app.ui.listener.ShowDialogTask;
import app.ui.usercenter.FeedBackPicListener;
import app.ui.usercenter.FeedBackSubmitCallback;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.my.mp3tools.R.id.m_feedback_et)
    public EditText mFeedbackEt;
    @BindView(com.my.mp3tools.R.id.m_mobile_et)
    public EditText mMobileEt;
    @BindView(com.my.mp3tools.R.id.m_pic_gv)
    public GridViewForScrollView mPicGv;
    @BindView(com.my.mp3tools.R.id.m_pic_iv)
    public ImageView mPicIv;
    @BindView(com.my.mp3tools.R.id.m_commit_tv)
    public TextView mCommitTv;

    public List<String> pendingPics = new ArrayList<>();

    public ArrayList<Media> selectedMedia;//从图片选择界面选择的图片列表

    public PicAdapter picAdapter;

    /**
     * Joined with CRLF into picPaths at submit time; this class only reads the list and never adds
     * to it.
     */
    public List<String> picPathList = new ArrayList<>();

    public String type;
    public String content;
    public String contact;
    public String picPaths;

    public static final int zero = 0;

    /**
     * Created on the main thread, so both branches can touch views and call finish directly.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                FeedBackActivity.this.hideLoading();
                AppHelper.showToast(FeedBackActivity.this, "反馈已提交");
                finish();
            } else if (msg.what == 2000) {
                FeedBackActivity.this.hideLoading();
                String error = (String) msg.obj;
                AppHelper.showToast(FeedBackActivity.this, error);
                // Re-enables the button that onClick disabled at submission, so the user can retry
                // after an error.
                mCommitTv.setClickable(true);

            }
            // Returning false lets Handler's own handleMessage run as well, which does nothing for
            // a plain Handler.
            return false;
        }
    });



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.my.mp3tools.R.layout.activity_feedback);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), false);
        ButterKnife.bind(this, getWindow().getDecorView());

        View backBtn = findViewById(com.my.mp3tools.R.id.back);
        backBtn.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.title);
        if (textView != null) {
            textView.setText("举报");
        }
        // Fixed here and passed later as the second argument of sendAdvice.
        type = "举报";

        picAdapter = new PicAdapter(this);
        // The listener is attached before the adapter reaches the grid, and it receives the
        // activity itself.
        picAdapter.listener = new FeedBackPicListener(this);
        mPicGv.setAdapter(picAdapter);
    }


    @Override
    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.my.mp3tools.R.id.back) {
            finish();
        } else if (id == com.my.mp3tools.R.id.m_commit_tv) {
            content = mFeedbackEt.getText().toString();
            contact = mMobileEt.getText().toString();

            picPaths = "";
            // For example, ["a", "b", "c"] becomes "a\r\nb\r\nc", and an empty list leaves
            // picPaths as "".
            for (int i = 0; i < picPathList.size(); i++) {
                if (i == 0) {
                    picPaths = picPathList.get(i);
                } else {
                    picPaths = picPaths + "\r\n" + picPathList.get(i);
                }
            }

            // Only the contact field is validated, so empty report text is still submitted.
            if (StringUtils.isEmptyString(contact)) {
                AppHelper.showToast(this, "请留下您的联系方式!");
            } else {
                // Disabled before the request to block repeated taps; the handler's error branch
                // restores it, and success closes the screen.
                mCommitTv.setClickable(false);
                runOnUiThread(new ShowDialogTask(FeedBackActivity.this, "提交举报中..."));

                ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
                repository.sendAdvice("意见反馈", type, content, contact, picPaths,
                        new FeedBackSubmitCallback(FeedBackActivity.this));
            }

        } else if (id == com.my.mp3tools.R.id.m_pic_iv) {
            // onActivityResult's branch for request code 1000 re-checks this same permission and
            // opens the picker when it is granted.
            boolean hasPermission = AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
            if (!hasPermission) {
                ArrayList<String> tips = new ArrayList<>();
                tips.add("读写权限用于举报模块获取手机本地图片，以便用户进行选择图片上传");
                ArrayList<String> perm = new ArrayList<>();
                perm.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                AppHelper.startPermissionActivity(this, tips, perm);
            } else {
                openPicker();
            }
        }
    }

    public final void openPicker() {
        Intent intent = new Intent();
        intent.setClass(FeedBackActivity.this, PickerActivity.class);
        // Limits the picker to one item, which matches onActivityResult uploading only index 0;
        // request code 900 selects that branch.
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_mode", 100);
        startActivityForResult(intent, 900);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; any non-null data with a non-empty selection starts an
        // upload.
        if (requestCode == 900) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // Double-checked lazy creation under the class lock, so concurrent callers end
                    // up sharing one UploadHost.
                    if (UploadHost.instance == null) {
                        synchronized (UploadHost.class) {
                            if (UploadHost.instance == null) {
                                UploadHost.instance = new UploadHost(this);
                            }
                        }
                    }
                    UploadHost store = UploadHost.instance;
                    // The singleton can outlive an earlier screen, so its context is pointed at
                    // this activity; onDestroy compares against it before clearing.
                    store.context = this;
                    Media media = selectedMedia.get(0);
                    UploadHost.Callback2 listener = new PicUploadCallback(this);
                    PayHandler resultHandler = new PayHandler(store, listener);
                    (store.uploader = new CustomAlertDialog(new DownloadCancelListener(store, this), this))
                            .showMessage(getString(com.my.mp3tools.R.string.account_uploading), "取消");
                    // The previous statement creates the dialog, stores it in store.uploader and
                    // shows it; when its inner dialog exists, it switches to progress mode with
                    // the bar reset, the status at "0%" and the message hidden.
                    CustomAlertDialog dialog = store.uploader;
                    if (dialog.dialog != null) {
                        dialog.smallProgress.setProgress(0);
                        dialog.smallProgress.setMax(0);
                        dialog.smallProgress.setVisibility(View.VISIBLE);
                        dialog.statusView.setVisibility(View.VISIBLE);
                        dialog.messageView.setVisibility(View.GONE);
                        dialog.statusView.setText("0%");
                    }
                    // A random UUID file name keeps uploads from colliding; the object key becomes
                    // record/opinion/yyyy/MM/dd/<uuid>.png, using today's date, with "png" applied
                    // whatever the picked file is.
                    UUID uuid = UUID.randomUUID();
                    OssManager ossManager = OssManager.getInstance(this);
                    String fileName = uuid.toString();
                    UploadResultHandler uploadCallback = new UploadResultHandler(store, "png", resultHandler, this);
                    String objectKey = String.format("record/%s/%s/%s.%s", "opinion", DateUtils.formatNow("yyyy/MM/dd"), fileName, "png");
                    PutObjectRequest putRequest = new PutObjectRequest("recordtotext", objectKey, media.path);
                    ObjectMetadata metadata = new ObjectMetadata();
                    StringBuilder builder = new StringBuilder("http://");
                    builder.append(putRequest.getBucketName()).append(".").append("oss-cn-shanghai.aliyuncs.com").append("/");
                    String url = builder.append(objectKey).toString();
                    metadata.setContentType("application/octet-stream");
                    putRequest.setMetadata(metadata);
                    putRequest.setProgressCallback(new UploadProgressListener(ossManager, uploadCallback));
                    UploadHandler uploadHandler = new UploadHandler(ossManager, uploadCallback, url);
                    // The progress listener and the completion callback are both built around the
                    // same UploadResultHandler, and the running task is kept in ossManager.task.
                    ossManager.task = ossManager.ossClient.asyncPutObject(putRequest, new UploadCallback(ossManager, uploadHandler));
                }
            }
        } else if (requestCode == 1000) {
            // Re-checks the permission after returning, opening the picker only if it is now
            // granted.
            if (AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
                openPicker();
            }else{
                AppHelper.showToast(this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so none run against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Clears the singleton only if it still points here, so an instance taken over by a newer
        // screen is left alone; it uses the same lock as creation.
        synchronized (UploadHost.class) {
            if (UploadHost.instance != null && UploadHost.instance.context == this) {
                UploadHost.instance = null;
            }
        }
    }

    /**
     * 图片上传结果的接收方：上传成功后 UploadResultHandler 通过 outer 把图片加入列表
     */
    public static class PicUploadCallback implements UploadHost.Callback2 {
        /**
         * This static nested class reaches the activity only through this reference.
         */
        public final FeedBackActivity outer;

        public PicUploadCallback(FeedBackActivity outer) {
            this.outer = outer;
        }
    }
}

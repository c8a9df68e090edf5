/*
 * Shows the current user's list of bills. onCreate picks the user record from the local database
 * or from AppInit, depending on all-files access. For a valid user it sends a GetBills JSON
 * request, and the reply goes to a BillsCallback built around this activity. For an invalid user
 * it shows the empty hint instead and sends nothing. The view and adapter fields are public and
 * are set once the layout is inflated.
 */
package com.my.mp3tools.ui.bill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.R;

import app.data.AppInit;
import app.db.DbManager;
import app.data.entity.UserData;
import app.listener.BillsCallback;
import app.listener.FinishClickListener;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.ui.audio.HistoryAdapter2;
import app.util.AppUtils;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.main.BaseActivity;
import com.my.mp3tools.ui.view.ListViewForScrollView;
import com.my.mylib.bizinterface.model.Bills;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BillsActivity extends BaseActivity {
    public HistoryAdapter2 billsAdapter;
    public LinearLayout emptyView;
    public ListViewForScrollView listView;
    /**
     * Chosen in onCreate; its isValid result decides whether a request is sent at all.
     */
    public UserData userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. The title id comes from the
        // androidx.media R class, while every other id comes from the app's own R.
        setContentView(com.my.mp3tools.R.layout.activity_bills);
        initStatusBar(findViewById(com.my.mp3tools.R.id.head_layout), true);
        ((TextView) findViewById(R.id.title)).setText(com.my.mp3tools.R.string.account_bills_title);
        this.emptyView = (LinearLayout) findViewById(com.my.mp3tools.R.id.empty_layout);
        this.listView = (ListViewForScrollView) findViewById(com.my.mp3tools.R.id.work_list);
        // With all-files access the user is read from the local database by the current user id;
        // otherwise the record held by AppInit is used. Either source must return non-null,
        // because isValid is called on it at once.
        if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
            this.userInfo = DbManager.getInstance().getUserData(AppInit.getInstance().userId);
        } else {
            this.userInfo = AppInit.getUserRecord();
        }
        if (this.userInfo.isValid()) {
            // 8 is View.GONE. The loading layout is hidden before the request is sent, not when it
            // completes.
            findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(8);
            // The base params are built once here, and that same object is placed in the request's
            // base field.
            ApiRepository apiRepository = new ApiRepository(BaseParams.buildBaseParams());
            BillsCallback callback = new BillsCallback(this);
            // The body takes the shape {"cmd":"GetBills","base":<base params>,"param":{}}; the
            // empty param object is still sent.
            JSONObject request = new JSONObject();
            try {
                request.put("cmd", "GetBills");
                request.put("base", apiRepository.baseParams);
                request.put("param", new JSONObject());
                String body = request.toString();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
                // enqueue runs the call asynchronously, so onCreate returns before any result
                // arrives; BillsCallback receives either the success or the failure.
                apiRepository.apiService.getBills(apiRepository.getUrl(), requestBody).enqueue(callback);
            } catch (Exception e) {
                Log.e(ApiRepository.TAG, "getBills error: " + e.getMessage());
                callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
            }
        } else {
            // 0 is View.VISIBLE. An invalid user gets the empty layout with the bills-empty hint,
            // the list is hidden, and no request is made.
            this.emptyView.setVisibility(0);
            this.listView.setVisibility(8);
            ((TextView) findViewById(com.my.mp3tools.R.id.hint)).setText(getText(com.my.mp3tools.R.string.account_bills_empty));
            findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(8);
        }
        // The back button finishes the activity through FinishClickListener and is wired in both
        // branches.
        findViewById(com.my.mp3tools.R.id.back).setOnClickListener(new FinishClickListener(this));
    }

    public BillsActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what == 3) {
                            BillsActivity.this.findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(8);
                            return;
                        }
                        return;
                    }
                    BillsActivity.this.findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(8);
                    BillsActivity.this.emptyView.setVisibility(0);
                    BillsActivity.this.listView.setVisibility(8);
                    ((TextView) BillsActivity.this.findViewById(com.my.mp3tools.R.id.hint)).setText(BillsActivity.this.getText(com.my.mp3tools.R.string.account_bills_empty));
                    return;
                }
                BillsActivity.this.findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(8);
                BillsActivity.this.listView.setVisibility(0);
                BillsActivity.this.emptyView.setVisibility(8);
                BillsActivity.this.billsAdapter = new HistoryAdapter2((Bills) msg.obj, BillsActivity.this);
                BillsActivity.this.listView.setAdapter(BillsActivity.this.billsAdapter);
                BillsActivity.this.billsAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

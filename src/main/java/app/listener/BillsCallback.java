/*
 * Retrofit callback that fills the bill list of BillsActivity. Both paths hide the loading layout.
 * A successful response installs a new HistoryAdapter2 over the body, while a failed call or a
 * non-success HTTP status shows the empty view with the bills-empty hint.
 */
package app.listener;

import com.my.mp3tools.R;
import android.view.View;
import android.widget.TextView;

import com.my.mp3tools.ui.bill.BillsActivity;
import com.my.mylib.bizinterface.model.Bills;

import app.ui.audio.HistoryAdapter2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 订单数据请求回调
public class BillsCallback implements Callback<Bills> {

    public final BillsActivity activity;

    public BillsCallback(BillsActivity activity) {
        this.activity = activity;
    }

    /**
     * On Android, Retrofit delivers these callbacks on the main thread by default, which the view
     * updates here need.
     */
    @Override
    public void onResponse(Call<Bills> call, Response<Bills> response) {
        // 关闭 ProgressBar
        activity.findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);

        // Non-2xx responses are routed to onFailure, which reverses the visibility just set.
        if (!response.isSuccessful()) {
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        Bills result = response.body();
        // 创建并设置 Adapter
        activity.billsAdapter = new HistoryAdapter2(result, activity);
        activity.listView.setAdapter(activity.billsAdapter);
        activity.billsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<Bills> call, Throwable t) {
        // 关闭 ProgressBar
        activity.findViewById(com.my.mp3tools.R.id.loading_layout).setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);

        // 显示提示文本
        TextView localNetTips = activity.findViewById(com.my.mp3tools.R.id.hint);
        // The hint text is the same whatever the cause.
        localNetTips.setText(activity.getText(R.string.account_bills_empty));
    }
}

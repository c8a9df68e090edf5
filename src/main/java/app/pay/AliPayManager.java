/*
 * Runs an Alipay subscription payment. subscribeOrder posts a JSON order request through
 * ApiRepository, and the data string in the response goes to the Alipay SDK's PayTask.payV2 on a
 * new thread. The SDK's result map comes back to payHandler as a message with what 1. payHandler
 * shows a toast chosen by the result status, and on status 9000 it also posts a refresh event on
 * RxBus. Failures reach toastHandler as message text. The context field is shared state: each
 * subscribeOrder call replaces it, and it must be an Activity for PayTask.
 */
package app.pay;

import android.annotation.SuppressLint;
import com.hwangjr.rxbus.RxBus;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.my.mylib.bizinterface.model.AliPayResult;

import app.coins.SimpleMessage;
import app.data.AppInit;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.util.AppUtils;
import app.util.GsonHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AliPayManager {

    public Context context;
    public double price;
    /**
     * Shared singleton. getInstance builds a new one only when it is missing or its context is
     * null; otherwise the context argument is ignored until subscribeOrder sets one.
     */
    public static AliPayManager instance;

    public AliPayManager(Context context) {
        this.context = context;
    }

    public static synchronized AliPayManager getInstance(Context context) {
        if (instance ==null || instance.context==null) {
            instance = new AliPayManager(context);
        }
        return instance;
    }

    /**
     * ctx becomes the shared context that both handlers and the PayTask use. It also owns the
     * progress dialog, which stays up until the server call ends.
     */
    public void subscribeOrder(double fee, String productName, int type, Context ctx) {
        context = ctx;
        this.price = fee;

        final ProgressDialog dialog = ProgressDialog.show(ctx, null, "会员订阅中...");
        ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());

        final double fee_ = price;
        retrofit2.Callback<AliPayResult> callback = new retrofit2.Callback<AliPayResult>() {
            @Override
            public void onFailure(Call<AliPayResult> call, Throwable t) {
                // The catch block below also reaches this with a null call, so every failure path
                // dismisses the dialog and toasts the message text.
                dialog.dismiss();
                Message msg = new Message();
                msg.obj = t.getMessage();
                toastHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call<AliPayResult> call, Response<AliPayResult> response) {
                dialog.dismiss();
                d.q.a.a.a(GsonHelper.toJson(response));

                // The data string is the order info, and it is passed unchanged to payV2.
                final String data = response.body().getData();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 returns its result map synchronously, so it runs on its own thread
                        // and not on the thread that delivers the Retrofit callback. The cast
                        // requires the current context to be an Activity.
                        PayTask alipay = new PayTask((Activity) context);
                        Map<String,String> result = alipay.payV2(data,true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // Sending the result through payHandler moves its handling onto the looper
                        // the handler was created on, where the toasts are shown.
                        payHandler.sendMessage(msg);
                    }
                };
                new Thread(payRunnable).start();
            }
        };
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("cmd", "ALiSubscribeOrder");
            jsObj.put("base",repository.baseParams);
            JSONObject objParam = new JSONObject();
            objParam.put("fee", AppUtils.formatDecimal("#.##", "" + fee_));
            objParam.put("neednotifyadd", "1");
            objParam.put("productName", productName);
            objParam.put("subject", productName);
            objParam.put("type", "2");
            jsObj.put("param", objParam);
            String str = jsObj.toString();
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), str);
            // enqueue is asynchronous, and the callback above receives the outcome. Any exception
            // thrown while building the JSON or the request goes to the catch block.
            repository.service.aliSubscribeOrder(repository.currentTimestamp(), requestBody).enqueue(callback);
        }catch (Exception e) {
            Log.e(ApiRepository.LOG_TAG, "aliPaySubscribeOrder error: " + e.getMessage());
            callback.onFailure(null,new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * getInstance must run on a thread with a looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String resultStatus = null;
                    String resultInfo = null;
                    String memo = null;

                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    if (result != null) {

                        // Only three keys are read, and a missing key leaves its value null. A
                        // null map leaves resultStatus null, which falls through to the failure
                        // toast.
                        for (String key : result.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = result.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                resultInfo = result.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                memo = result.get(key);
                            }
                        }
                    }
                    // Status 9000 takes the success branch: subscribers to the refresh tag receive
                    // pay_vip_success, and getLocalCoins is called on the VIP record. Status 8000
                    // shows the pending toast, and any other status, null included, shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxBus.get().post("refresh", new SimpleMessage("pay_vip_success"));
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                        AppInit.getVipRecord().getLocalCoins();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable(){
                            public void run() {
                            }
                        }, 2000);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };

    /**
     * Shows the message text for a long duration, using whatever context is current when the
     * message is handled.
     */
    public Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    };
}

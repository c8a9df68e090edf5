/*
 * Starts a WeChat Pay subscription. subscribeOrder posts a JSON order request, then copies the
 * fields of the server's WXPayResult into a PayReq. The WeChat OpenSDK sends that PayReq through
 * the IWXAPI built in the constructor. Failures reach toastHandler as message text. The singleton
 * keeps the IWXAPI made from its first context, while subscribeOrder replaces the context field
 * used for toasts.
 */
package app.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.my.mylib.bizinterface.model.WXPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.BaseParams;
import app.net.api.ApiRepository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WxPayManager {

    public static WxPayManager instance;
    public IWXAPI api;
    public PayReq req;

    public Context context;
    public double price;

    public WxPayManager(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    }

    /**
     * The instance is created only when null and never rebuilt, so later contexts reach it only
     * through subscribeOrder.
     */
    public static synchronized WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager(context);
        }
        return instance;
    }

    public void subscribeOrder(double fee, String productName, int type, Context ctx)
    {
        this.context = ctx;
        this.price = fee;

        final ProgressDialog dialog = ProgressDialog.show(ctx, null, "获取订单中...");
        ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());

        final double fee_ = price;
        retrofit2.Callback<WXPayResult> callback = new retrofit2.Callback<WXPayResult>() {

            @Override
            public void onFailure(Call<WXPayResult> call, Throwable t) {
                dialog.dismiss();

                Message msg = new Message();
                msg.obj = t.getMessage();
                toastHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call<WXPayResult> call, Response<WXPayResult> response) {
                // The latest PayReq is kept in the req field, and each response replaces it.
                req = new PayReq();
                WXPayResult result = response.body();
                req.appId = "YOUR_WX_APP_ID";
                req.partnerId = result.getPartnerid();
                req.prepayId = result.getPrepayid();
                req.nonceStr = result.getNoncestr();
                req.timeStamp = result.getTimestamp();
                req.packageValue = result.getPackagevalue();
                req.sign = result.getSign();
                req.extData = "app data";
                Log.d("PAY_GET", "PayReq end");

                // registerApp is called before every sendReq. The dialog is dismissed only after
                // the request has been handed to WeChat.
                api.registerApp("YOUR_WX_APP_ID");
                api.sendReq(req);
                dialog.dismiss();
            }
        };
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("cmd", "WXSubscribeOrder");
            jsObj.put("base",repository.baseParams);
            JSONObject objParam = new JSONObject();
            // %f prints six decimals in the default locale, so 12.5 becomes 12.500000, or
            // 12,500000 where the locale uses a decimal comma.
            objParam.put("fee", String.format("%f", fee_));
            objParam.put("neednotifyadd", "1");
            objParam.put("productName", productName);
            jsObj.put("param", objParam);
            String str = jsObj.toString();
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), str);
            // enqueue runs the call asynchronously. An exception while building the JSON lands in
            // the catch block, which reuses onFailure with a null call.
            repository.service.wxSubscribeOrder(repository.currentTimestamp(), requestBody).enqueue(callback);
        }catch (Exception e) {
            Log.e(ApiRepository.LOG_TAG, "wxPaySubscribOrder error: " + e.getMessage());
            callback.onFailure(null,new Throwable("网络错误， 请稍后重试"));
        }
    }

    public Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    };
}

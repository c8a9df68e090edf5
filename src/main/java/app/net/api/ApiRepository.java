package app.net.api;

import android.util.Log;

import app.util.DateUtils;

import com.my.mylib.bizinterface.model.EvaResult;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.SmsResult;

import d.h.b.k_2;

import h.a0;
import h.u;
import h.w;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class ApiRepository {
    public ApiService service;
    public static final String LOG_TAG = "d";

    public JSONObject baseParams = null;

    public ApiRepository(JSONObject baseParams) {
        this.baseParams = baseParams;

        w.b_2 builder = new w.b_2();
        builder.a(new DataEncryptInterceptor());
        w client = new w(builder);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(new GsonConverterFactory(new k_2()))
                .client(client)
                .build();

        service = retrofit.create(ApiService.class);
    }

    public final String currentTimestamp() {
        return DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
    }

    //修改用户信息
    public void updateUserInfo(String name, String sex, String qq, String telephone, String weixin, String email, String photo, Callback<LoginResult> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", "UpdateUserInfo");
            body.put("base", baseParams);

            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("name", name);
            paramJsonObject.put("sex", sex);
            paramJsonObject.put("qq", qq);
            paramJsonObject.put("telephone", telephone);
            paramJsonObject.put("weixin", weixin);
            paramJsonObject.put("email", email);
            paramJsonObject.put("photo", photo);
            body.put("param", paramJsonObject);

            String bodyContent = body.toString();
            a0 requestBody = a0.create(u.c("application/json"), bodyContent);
            Call<LoginResult> call = service.updateUserInfo(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (JSONException e) {
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    //发送意见反馈
    public void sendAdvice(String title, String type, String advice, String contact, String url, Callback<EvaResult> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", "SendAdvice");
            body.put("base", baseParams);

            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("title", title);
            paramJsonObject.put("type", type);
            paramJsonObject.put("advice", advice);
            paramJsonObject.put("contact", contact);
            paramJsonObject.put("url", url);
            body.put("param", paramJsonObject);

            String bodyContent = body.toString();
            a0 requestBody = a0.create(u.c("application/json"), bodyContent);

            Call<EvaResult> call = service.sendAdvice(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.e(LOG_TAG, "sendAdvice error: " + e.getMessage());
            callback.onFailure(null, new Throwable("网络错误，请稍后重试"));
        }
    }

    //获取授权码
    public void sendAuthCode(String phone, Callback<SmsResult> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "SendAuthCode");
            json.put("base", baseParams);

            JSONObject paramJsonObject = new JSONObject();
            json.put("param", paramJsonObject);
            paramJsonObject.put("telephone", phone);

            String bodyContent = json.toString();
            a0 requestBody = a0.create(u.c("application/json"), bodyContent);
            Call<SmsResult> call = service.sendAuthCode(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.e(LOG_TAG, "getPaymentInfo error: " + e.getMessage());
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    //第三方登录
    public void thirdPartyLogin(String authtype, String authname, String authpassword, String userName, String userSex, String qq, String phone, String weixin, String email, String photourl, Callback<LoginResult> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", "ThirdPartyLogin");
            body.put("base", baseParams);

            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("authtype", authtype);
            paramJsonObject.put("authname", authname);
            paramJsonObject.put("authpassword", authpassword);
            paramJsonObject.put("isforcebindphone", "1");
            paramJsonObject.put("name", userName);
            paramJsonObject.put("sex", userSex);
            paramJsonObject.put("qq", qq);
            paramJsonObject.put("telephone", phone);
            paramJsonObject.put("weixin", weixin);
            paramJsonObject.put("email", email);
            paramJsonObject.put("photo", photourl);
            body.put("param", paramJsonObject);

            String bodyContent = body.toString();
            a0 requestBody = a0.create(u.c("application/json"), bodyContent);
            Call<LoginResult> call = service.thirdPartyLogin(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.e(LOG_TAG, "thirdPartLogin error: " + e.getMessage());
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }
}

/*
 * Builds a Retrofit client for the app's JSON command API and wraps four of its calls. Each method
 * packs a cmd name, the shared base parameters and a param object into one JSON body, then
 * enqueues it with the current timestamp as the t query value. Every request passes through
 * DataEncryptInterceptor, and every reply passes through GsonConverterFactory before the caller's
 * callback runs on the main thread. The service and base parameters are set in the constructor and
 * read by each request method.
 */
package app.net.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.util.DateUtils;

import com.my.mylib.bizinterface.model.EvaResult;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.SmsResult;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.util.concurrent.Executor;

public class ApiRepository {
    public ApiService service;
    public static final String LOG_TAG = "d";
    public static final String TAG = LOG_TAG;

    /**
     * Server base URL: the system property "app.api.base" when set (tests point it at a local server,
     * e.g. http://127.0.0.1:8080/), else the app's server.
     */
    public static final String BASE_URL_PROPERTY = "app.api.base";
    public static final String DEFAULT_BASE_URL = "http://api.example/";

    /**
     * Sent as the "base" object of every request body; org.json drops a key whose value is null,
     * so a null here sends no base key at all.
     */
    public JSONObject baseParams = null;
    // the names some callers use for service / baseParams
    public ApiService apiService;
    /**
     * Both aliases are assigned once in the constructor; reassigning either later changes neither
     * service nor baseParams, which are what the request methods read.
     */
    public JSONObject base;

    /**
     * Callbacks run on the main thread, as Retrofit does on Android (off Android, e.g. under Robolectric on a
     * JVM, Retrofit would call them on OkHttp's threads).
     */
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler per command posts it to the main looper's queue, so callbacks run
            // later on the UI thread rather than inline on the network thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public ApiRepository(JSONObject baseParams) {
        this.baseParams = baseParams;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it sees each request before OkHttp sends it and
        // each reply before the converters read it.
        builder.addInterceptor(new DataEncryptInterceptor());
        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .build();

        service = retrofit.create(ApiService.class);
        apiService = service;
        base = baseParams;
    }

    /**
     * Formatted to the second; each request method passes this string as the t query parameter.
     */
    public final String currentTimestamp() {
        return DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
    }

    // the names some callers use for currentTimestamp()
    public final String getUrl() {
        return currentTimestamp();
    }

    public final String getApiUrl() {
        return currentTimestamp();
    }

    //修改用户信息
    public void updateUserInfo(String name, String sex, String qq, String telephone, String weixin, String email, String photo, Callback<LoginResult> callback) {
        // The body has three keys: cmd names the operation, base carries baseParams and param
        // holds the fields; a field passed as null is left out of param.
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
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyContent);
            // enqueue returns at once; the reply, or an ApiException from
            // GsonResponseBodyConverter when status is not 0, reaches the callback on the main
            // thread.
            Call<LoginResult> call = service.updateUserInfo(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (JSONException e) {
            // This failure is reported on the caller's own thread with a null Call, so callbacks
            // must not use the call argument in onFailure.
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
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyContent);

            Call<EvaResult> call = service.sendAdvice(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            // Unlike updateUserInfo, this catches any exception, including runtime ones thrown
            // while enqueueing, and turns it into a failure callback.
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
            // param is attached before its telephone key is set; this works because the outer
            // object holds a reference to paramJsonObject, so the later put still appears in
            // toString().
            json.put("param", paramJsonObject);
            paramJsonObject.put("telephone", phone);

            String bodyContent = json.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyContent);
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
            // Always sent as "1"; callers cannot change it.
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
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyContent);
            Call<LoginResult> call = service.thirdPartyLogin(currentTimestamp(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            Log.e(LOG_TAG, "thirdPartLogin error: " + e.getMessage());
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }
}

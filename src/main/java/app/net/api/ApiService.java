/*
 * Declares the app's API endpoints as Retrofit POST calls to api.php under the base URL. Each path
 * fixes the command code c, the version v and a, while each method adds t, the caller's timestamp,
 * and sends a raw RequestBody. The c value also becomes the DesCrypto key in
 * DataEncryptInterceptor, and each return type is filled by GsonConverterFactory after the shared
 * status check.
 */
package app.net.api;

import com.my.mylib.bizinterface.model.AliPayResult;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.bizinterface.model.Bills;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.ConsumCoins;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.bizinterface.model.EvaResult;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.PaymentInfo;
import com.my.mylib.bizinterface.model.SmsResult;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.my.mylib.bizinterface.model.WXPayResult;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    //第三方登录
    @POST("api.php?c=1009&v=3.0&a=mp3tools")
    Call<LoginResult> thirdPartyLogin(@Query("t") String currentTime, @Body RequestBody body);

    //获取充值信息
    @POST("api.php?c=1041&v=3.0&a=mp3tools")
    Call<ChargeInfo> queryProductInfo(@Query("t") String currentTime, @Body RequestBody body);

    //获取优惠券信息
    @POST("api.php?c=1076&v=3.0&a=mp3tools")
    Call<CouponInfo> getCouponInfo(@Query("t") String currentTime, @Body RequestBody body);

    /**
     * Changing a c value here changes both the server command and the key the interceptor uses to
     * encrypt and decrypt the call.
     */
    @POST("api.php?c=1078&v=3.0&a=mp3tools")
    Call<VideoParseInfo> getVideoParseInfo(@Query("t") String currentTime, @Body RequestBody body);

    //获取交易列表
    @POST("api.php?c=1030&v=3.0&a=mp3tools")
    Call<Bills> getBills(@Query("t") String currentTime, @Body RequestBody body);

    @POST("api.php?c=1043&v=3.0&a=mp3tools")
    Call<ConsumCoins> consumeCoins(@Query("t") String currentTime, @Body RequestBody body);

    //发送意见反馈
    @POST("api.php?c=1112&v=3.0&a=mp3tools")
    Call<EvaResult> sendAdvice(@Query("t") String currentTime, @Body RequestBody body);

    //修改用户信息
    @POST("api.php?c=1005&v=3.0&a=mp3tools")
    Call<LoginResult> updateUserInfo(@Query("t") String currentTime, @Body RequestBody body);

    //获取支付宝支付信息
    @POST("api.php?c=1144&v=3.0&a=mp3tools")
    Call<AliPayResult> aliSubscribeOrder(@Query("t") String currentTime, @Body RequestBody body);

    /**
     * The reply is read into a map keyed by its JSON field names once the converter has checked
     * status.
     */
    @POST("api.php?c=1017&v=3.0&a=mp3tools")
    Call<HashMap<String, String>> getGrayControl(@Query("t") String currentTime, @Body RequestBody body);

    //获取微信支付信息
    @POST("api.php?c=1039&v=3.0&a=mp3tools")
    Call<WXPayResult> wxSubscribeOrder(@Query("t") String currentTime, @Body RequestBody body);

    //发送验证码
    @POST("api.php?c=1057&v=3.0&a=mp3tools")
    Call<SmsResult> sendAuthCode(@Query("t") String currentTime, @Body RequestBody body);

    //获取支付信息
    @POST("api.php?c=1042&v=3.0&a=mp3tools")
    Call<PaymentInfo> getPaymentInfo(@Query("t") String currentTime, @Body RequestBody body);

    /**
     * A non-zero status in the reply reaches the caller as an ApiException through onFailure, not
     * as a BaseResult.
     */
    @POST("api.php?c=1037&v=3.0&a=mp3tools")
    Call<BaseResult> unregister(@Query("t") String currentTime, @Body RequestBody body);
}

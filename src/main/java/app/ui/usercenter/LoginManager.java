/*
 * Completes logins for a LoginActivity through two Handlers: thirdPartyHandler takes a ParamInfo
 * from msg.obj and smsHandler a phone string, each calls ApiRepository.thirdPartyLogin and copies
 * the returned profile into a UserData. With all-files access that record and a matching KeyData
 * are saved through DbManager, otherwise it is kept only in AppInit.userRecord. Then AppInit gets
 * the user id, a per-method login counter kept through AppHelper is increased, a refresh event is
 * posted and CoinManager syncs payment info. view must hold a LoginActivity before either handler
 * runs.
 */
package app.ui.usercenter;

import android.annotation.SuppressLint;
import com.hwangjr.rxbus.RxBus;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.my.biz.MyApplication;
import com.my.mp3tools.ui.login.LoginActivity;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.ParamInfo;

import app.coins.CoinManager;
import app.common.AppHelper;
import app.data.AppInit;
import app.db.DbManager;
import app.data.entity.KeyData;
import app.data.entity.UserData;
import app.net.BaseParams;
import app.model.TextItem;
import app.net.api.ApiRepository;
import app.util.AppUtils;
import app.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManager {
    /**
     * Cast to LoginActivity inside both callbacks, so any other value here fails when a login
     * completes.
     */
    public LoginView view;
    /**
     * Declares no methods; it only types the view field.
     */
    public interface LoginView{

    }
    public Context context;
    public static LoginManager instance;

    public LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public Handler thirdPartyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ParamInfo authResult = (ParamInfo) msg.obj;
            ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
            // Sends the provider's auth type, name and password plus profile name, sex and photo;
            // the four empty strings fill the remaining parameters.
            repository.thirdPartyLogin(authResult.authtype, authResult.authname, authResult.authpassword, authResult.name, authResult.sex, "", "", "", "", authResult.photo, new retrofit2.Callback<LoginResult>() {
                @Override
                public void onFailure(Call<LoginResult> call, Throwable t) {
                    ((LoginActivity)view).handleLoginResult(t.getMessage());
                }

                @Override
                public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                    LoginResult result = response.body();
                    // Retrofit leaves body null for non-2xx responses, so an HTTP error also lands
                    // here with the generic retry message.
                    if (result == null){
                        ((LoginActivity)view).handleLoginResult("登录失败，请重试！");
                        return;
                    }

                    // parseLong throws NumberFormatException on a missing or non-numeric user id,
                    // and nothing here catches it.
                    Long userid = Long.parseLong(result.getUserid());
                    UserData userData = DbManager.getInstance().getUserData(userid);
                    boolean existUser = false;

                    // A user id of 0 marks a record not found; a fresh UserData is used then, and
                    // existUser later picks insertOrReplace over saveUserData.
                    if (userData.getUserid() == 0) {
                        existUser = false;
                        userData = new UserData();
                    } else {
                        existUser = true;
                    }
                    userData.setUserid(userid);
                    userData.setSid(result.getSid());
                    userData.setName(result.getName());
                    String sex = result.getSex();
                    // Sex mapping: null or empty gives 1, a numeric string is parsed as is, m or
                    // man gives 0 and anything else 1; e.g. f stores 1 and man stores 0.
                    if (sex == null || "".equals(sex)) {
                        userData.setSex(1);
                    } else {
                        if (StringUtils.isNumeric(sex)) {
                            userData.setSex(Integer.parseInt(sex));
                        } else {
                           if(sex.equals("m") ||  sex.equals("man")){
                              userData.setSex(0);
                           }else{
                               userData.setSex(1);
                           }
                        }
                    }
                    userData.setQq(result.getQq());
                    userData.setWeixin(result.getWeixin());
                    userData.setTelephone(result.getTelephone());
                    userData.setEmail(result.getEmail());
                    userData.setPhoto(result.getPhoto());
                    userData.setAuthType(authResult.authtype);
                    userData.setAuthName(authResult.authname);
                    userData.setAuthPassword(authResult.authpassword);

                    // Only with all-files access are UserData and KeyData written to the database
                    // and the id persisted via saveUserId; otherwise the record lives only in
                    // AppInit.userRecord.
                    if(AppUtils.hasAllFilesAccess(MyApplication.getInstance()) ){
                        if (existUser) {
                            DbManager.getInstance().saveUserData(userData);
                        } else {
                            DbManager.getInstance().userDataDao.insertOrReplace(userData);
                        }

                        // A KeyData whose user id is 0 counts as absent and is inserted new; an
                        // existing one is saved again with the same user id.
                        KeyData keyData = DbManager.getInstance().getKeyData(userid);
                        if (keyData.getUserid() == 0) {
                            keyData = new KeyData();
                            keyData.setUserid(userData.getUserid());
                            DbManager.getInstance().keyDataDao.insertOrReplace(keyData);
                        } else {
                            keyData.setUserid(userData.getUserid());
                            DbManager.getInstance().saveKeyData(keyData);
                        }
                        AppInit.getInstance().userId = userid;
                        AppInit.getInstance().saveUserId();

                    }else {
                        AppInit.userRecord = userData;
                    }

                    // Runs on both branches, so AppInit holds the new id even when nothing was
                    // persisted.
                    AppInit.getInstance().userId = Long.parseLong(result.getUserid());
                    // A first login stores oldUser as false via AppHelper.putSpValue.
                    if (result.isFirstLogin()) {
                        AppHelper.putSpValue(context, "oldUser", false);
                    }
                    // Counts third-party logins; with the default of 0 the first login stores 1.
                    int count = (int) AppHelper.getSpValue(context, "userinfo_third", 0);
                    AppHelper.putSpValue(context, "userinfo_third", count + 1);

                    // Listeners refresh first, then the activity finishes, then payment info is
                    // synced with the manager's stored context.
                    RxBus.get().post("refresh", new TextItem("login"));
                    ((LoginActivity)view).finishLogin();
                    CoinManager.getInstance(context).syncPaymentInfo();
                }
            });
        }
    } ;

    @SuppressLint("HandlerLeak")
    public Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the phone string; it serves as auth name, display name and seventh
            // argument, and the password is the phone with mp3tools appended, so phone 123 gives
            // 123mp3tools.
            String phone = (String) msg.obj;
            ApiRepository repository = new ApiRepository(BaseParams.buildBaseParams());
            repository.thirdPartyLogin("SMS", phone,phone+"mp3tools",phone,"","",phone,"","","",new retrofit2.Callback<LoginResult>() {
                @Override
                public void onFailure(Call<LoginResult> call, Throwable t) {
                    ((LoginActivity)view).handleLoginResult(t.getMessage());
                }


                @Override
                public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                    LoginResult result = response.body();
                    if (result == null){
                        ((LoginActivity)view).handleLoginResult("登录失败，请重试！");
                        return;
                    }
                    Long userid = Long.parseLong(result.getUserid());
                    UserData userData = DbManager.getInstance().getUserData(userid);
                    boolean existUser = false;

                    if (userData.getUserid() == 0) {
                        existUser = false;
                        userData = new UserData();
                    } else {
                        existUser = true;
                    }
                    userData.setUserid(userid);
                    userData.setSid(result.getSid());
                    userData.setName(result.getName());
                    String sex = result.getSex();
                    if (sex == null || "".equals(sex)) {
                        userData.setSex(1);
                    } else {
                        if (StringUtils.isNumeric(sex)) {
                            userData.setSex(Integer.parseInt(sex));
                        }else {
                            if(sex.equals("m") ||  sex.equals("man")){
                                userData.setSex(0);
                            }else{
                                userData.setSex(1);
                            }
                        }
                    }
                    userData.setQq(result.getQq());
                    userData.setWeixin(result.getWeixin());
                    userData.setTelephone(result.getTelephone());
                    userData.setEmail(result.getEmail());
                    userData.setPhoto(result.getPhoto());
                    //验证帐号类型
                    userData.setAuthType("SMS");
                    userData.setAuthName(phone);
                    userData.setAuthPassword(phone + "mp3tools");

                    if (AppUtils.hasAllFilesAccess(MyApplication.getInstance())) {
                        if (existUser) {
                            DbManager.getInstance().saveUserData(userData);
                        } else {
                            DbManager.getInstance().userDataDao.insertOrReplace(userData);
                        }

                        KeyData keyData = DbManager.getInstance().getKeyData(userid);
                        if (keyData.getUserid() == 0) {
                            keyData = new KeyData();
                            keyData.setUserid(userData.getUserid());
                            DbManager.getInstance().keyDataDao.insertOrReplace(keyData);
                        } else {
                            keyData.setUserid(userData.getUserid());
                            DbManager.getInstance().saveKeyData(keyData);
                        }
                    } else {
                        AppInit.userRecord = userData;
                    }

                    // Unlike the third-party path, saveUserId runs here whether or not the record
                    // reached the database.
                    AppInit.getInstance().userId = Long.parseLong(result.getUserid());
                    AppInit.getInstance().saveUserId();

                    ((LoginActivity)view).finishLogin();
                    // Phone logins are counted under their own key; this path finishes the
                    // activity before posting the refresh event.
                    int count = (int) AppHelper.getSpValue(context, "userinfo_phone", 0);
                    AppHelper.putSpValue(context, "userinfo_phone", count + 1);
                    RxBus.get().post("refresh", new TextItem("login"));
                    CoinManager.getInstance(context).syncPaymentInfo();
                }
            });
        }
    };
}

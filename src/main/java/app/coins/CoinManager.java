/*
 * Keeps the user's coin balance in step with the server and sends coin charges one at a time.
 * syncPaymentInfo fetches payment info, copies the VIP fields into AppInit's records and posts the
 * coin count through EventBus. It then replays any charges saved in the cache file. consumeCoins
 * posts one charge, and its callbacks remove the queue head and send the next, so queued charges
 * go out in order, each after the previous reply. A failed charge is appended to the cache file
 * and deducted from the local balance instead, and every access to that file runs under the
 * CoinManager instance lock.
 */
package app.coins;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.my.mylib.bizinterface.model.ConsumCoins;
import com.my.mylib.bizinterface.model.ConsumeCoinInfo;
import com.my.mylib.bizinterface.model.PaymentInfo;

import app.data.AppInit;
import app.data.PrefsStore;
import app.data.StoragePaths;
import app.db.DbManager;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.ui.mine.MineFragment;
import app.util.AppUtils;
import app.util.DesCrypto;
import app.util.FileUtils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinManager {

    public static CoinManager instance = null;

    /**
     * Synchronized so that concurrent first calls share one instance; the Context is passed only
     * on the first call, and the constructor ignores it.
     */
    public synchronized static CoinManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoinManager(context);
        }
        return instance;
    }

    public CoinManager(Context context) {

    }

    /**
     * Receives the outcome of a charge; both callbacks here pass resultCode 0 with a fixed message
     * string.
     */
    public interface OnConsumeListener {
        void onConsumeResult(int resultCode, String message);
    }

    /**
     * One-shot: it is set to null right after it is called, so a listener hears about at most one
     * completed charge.
     */
    public OnConsumeListener listener;
    /**
     * Despite its name, it is used as the path of the cache file itself: it is opened with new
     * File, written by FileUtils.writeText and deleted before a replay.
     */
    public static final String cacheDir = StoragePaths.getConsumeCachePath();
    /**
     * Charges waiting to be sent; the head is the one in flight, and it is removed only when its
     * reply or failure arrives.
     */
    public ConsumeQueue queue = new ConsumeQueue();
    /**
     * The queue head last sent through consumeCoins; the callbacks check it with isSameConsume
     * before notifying the listener.
     */
    public ConsumeCoinInfo currentConsume;


    /**
     * Requests payment info asynchronously; all work happens in the Retrofit callback, and a
     * failed call changes nothing.
     */
    public void syncPaymentInfo() {
        ApiRepository apiService = new ApiRepository(BaseParams.buildBaseParams());
        retrofit2.Callback<PaymentInfo> callback = new retrofit2.Callback<PaymentInfo>() {
            @Override
            public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> response) {

                PaymentInfo paymentInfo = response.body();
                // A response without a body, such as one with an error status, changes nothing.
                if (paymentInfo == null) return;

                AppInit.getVipRecord().setUserid(AppInit.getUserRecord().getUserid());
                AppInit.getVipRecord().setVipStatus(paymentInfo.getVipStatus());
                AppInit.getVipRecord().setVipEndTime(paymentInfo.getVipendtime());
                // Only the exact string "1" sets the flag; nothing here clears it, and an
                // exception from the commit is swallowed.
                if (paymentInfo.getDeladsnew() != null &&
                        paymentInfo.getDeladsnew().equals("1")) {
                    PrefsStore prefsStore = PrefsStore.getInstance();
                    try {
                        SharedPreferences.Editor editor = prefsStore.prefs.edit();
                        editor.putBoolean("DelAdsNew", true);
                        editor.commit();
                    } catch (Exception e) {
                    }
                }
                DbManager.getInstance().saveUserData(AppInit.userRecord);
                AppInit.saveVipRecord();
                MineFragment.sendAction("mp3tools_user_info_update");

                // Posts the server's coin count as a string in an event tagged "coins"; EventBus
                // forwards it to RxBus under that tag.
                EventBus.getInstance().subject.onNext(new CoinsEvent("coins", "" + response.body().getCoins()));


                // Replays charges saved by earlier failures; existence is checked again under the
                // lock because another callback holding that lock may write or delete the file in
                // between.
                if (FileUtils.isFile2(StoragePaths.getConsumeCachePath())) {
                    ConsumeCoinInfo consumeInfo;
                    synchronized (CoinManager.this) {
                        File file = new File(cacheDir);
                        if (file.exists()) {
                            consumeInfo = new Gson().fromJson(AppUtils.readFileText(cacheDir, "consumeCache"), ConsumeCoinInfo.class);
                            // The queue is replaced by the cached list, and the file is deleted
                            // before the replay starts, so a charge that fails again goes into a
                            // fresh file through onFailure instead of duplicating the old entries.
                            queue.items.clear();
                            file.delete();

                            for (int i = 0; i < consumeInfo.getList().size(); i++) {
                                queue.items.offer(consumeInfo.getList().get(i));
                            }

                            // Only the head is sent here; the rest follow from consumeCoins'
                            // callbacks. For example, with three cached charges the first goes
                            // now, and the second and third each go after the previous reply.
                            currentConsume = (ConsumeCoinInfo) queue.peek();
                            consumeCoins(currentConsume.getConsumecoins(), currentConsume.getDescinfo(), currentConsume.getConsumetype());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<PaymentInfo> call, Throwable t) {

            }
        };
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "GetPaymentInfo");
            json.put("base", apiService.baseParams);
            JSONObject param = new JSONObject();
            json.put("param", param);
            String content = json.toString();

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    content
            );
            // enqueue returns at once and the callback runs later; if building the body throws,
            // the error is only logged and no callback runs.
            apiService.service.getPaymentInfo(apiService.currentTimestamp(), requestBody).enqueue(callback);

        } catch (Exception e) {
            Log.e(ApiRepository.LOG_TAG, "getPaymentInfo error: " + e.getMessage());
            Throwable t = new Throwable("\u7f51\u7edc\u9519\u8bef\uff0c \u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }

    }

    /**
     * Sends one charge with the three values as given; the amount stays a string and is parsed
     * only on the failure path. Call it only for the queue head, because both callbacks remove the
     * head when the reply arrives.
     */
    public final void consumeCoins(final String consumecoins, final String descinfo, final String consumetype) {
        ApiRepository apiService = new ApiRepository(BaseParams.buildBaseParams());
        retrofit2.Callback<ConsumCoins> callback = new retrofit2.Callback<ConsumCoins>() {
            @Override
            public void onResponse(Call<ConsumCoins> call, Response<ConsumCoins> response) {
                // On success, the server's coin count replaces both the local and the net balance,
                // which overwrites any earlier local deductions.
                synchronized (CoinManager.this) {
                    AppInit.getVipRecord().setLocalCoins(response.body().getCoins());
                    AppInit.getUserRecord().setNetCoins(response.body().getCoins());
                    AppInit.saveVipRecord();
                    EventBus.getInstance().subject.onNext(new CoinsEvent("coins", "" + response.body().getCoins()));
                    // 提交下一个扣费请求
                    queue.items.poll();
                    // The head, this charge, has just been removed; if more remain, the next is
                    // sent, so the chain keeps one request in flight at a time.
                    if (!queue.items.isEmpty()) {
                        currentConsume = (ConsumeCoinInfo) queue.peek();
                        consumeCoins(currentConsume.getConsumecoins(), currentConsume.getDescinfo(), currentConsume.getConsumetype());
                    }

                    // When the queue is empty, currentConsume still names the last charge sent;
                    // the listener is called only if isSameConsume(null) returns true, and is then
                    // cleared.
                    if (currentConsume.isSameConsume(null)) {
                        if (null != listener) {
                            listener.onConsumeResult(0, "\u6d88\u8d39\u6210\u529f\uff01");
                            listener = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ConsumCoins> call, Throwable t) {
                // 同步的方式 缓存本地
                synchronized (CoinManager.this) {
                    // Builds a cache entry from this call's arguments and adds it to the cached
                    // list, creating the file with a one-entry list when it is absent; each time,
                    // the whole list is passed through DesCrypto.encrypt and rewritten.
                    File file = new File(cacheDir);
                    Gson gson = new Gson();
                    ConsumeCoinInfo info = new ConsumeCoinInfo();
                    info.setConsumecoins(consumecoins);
                    info.setDescinfo(descinfo);
                    info.setConsumetype(consumetype);
                    if (!file.exists()) {
                        ConsumeCoinInfo consumeCoinInfo = new ConsumeCoinInfo();
                        ArrayList<ConsumeCoinInfo> infos = new ArrayList<>();
                        infos.add(info);
                        consumeCoinInfo.setList(infos);
                        FileUtils.writeText(cacheDir, DesCrypto.encrypt(gson.toJson(consumeCoinInfo), "consumeCache"), false);
                    } else {
                        // Reading uses AppUtils.readFileText with the same string that is passed
                        // to DesCrypto.encrypt when writing.
                        ConsumeCoinInfo consumeCoinInfo = gson.fromJson(AppUtils.readFileText(cacheDir, "consumeCache"), ConsumeCoinInfo.class);
                        consumeCoinInfo.getList().add(info);
                        FileUtils.writeText(cacheDir, DesCrypto.encrypt(gson.toJson(consumeCoinInfo), "consumeCache"), false);
                    }
                }
                //下一个
                queue.items.poll();
                // The queue advances even though this charge failed, so one failure does not hold
                // up later charges; the failed charge survives only in the cache file.
                if (!queue.items.isEmpty()) {
                    currentConsume = (ConsumeCoinInfo) queue.peek();
                    consumeCoins(currentConsume.getConsumecoins(), currentConsume.getDescinfo(), currentConsume.getConsumetype());
                }

                // 本地扣除金币
                AppInit.getVipRecord().setLocalCoins(AppInit.getVipRecord().getLocalCoins() - Integer.parseInt(consumecoins));
                // Saves the local balance minus the parsed amount, e.g. 100 local coins and "30"
                // leave 70; a non-numeric amount throws NumberFormatException before this save,
                // after the entry has been cached and the queue advanced.
                AppInit.saveVipRecord();
                // Same one-shot notification as on success, so the listener gets result 0 even
                // when the charge was only cached and deducted locally.
                if (currentConsume.isSameConsume(null)) {
                    if (null != listener) {
                        listener.onConsumeResult(0, "\u6d88\u8d39\u6210\u529f\uff01");
                        listener = null;
                    }
                }
            }
        };

        try {
            // Same envelope as GetPaymentInfo, with the three charge values inside param.
            JSONObject json = new JSONObject();
            json.put("cmd", "ConsumeCoins");
            json.put("base", apiService.baseParams);
            JSONObject param = new JSONObject();
            param.put("consumecoins", consumecoins);
            param.put("descinfo", descinfo);
            param.put("consumetype", consumetype);
            json.put("param", param);
            String content = json.toString();

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    content
            );

            apiService.service.consumeCoins(apiService.currentTimestamp(), requestBody).enqueue(callback);

        } catch (Exception e) {
            Log.e(ApiRepository.LOG_TAG, "consumeCoins error: " + e.getMessage());
            Throwable t = new Throwable("\u7f51\u7edc\u9519\u8bef\uff0c \u8bf7\u7a0d\u540e\u91cd\u8bd5");
            // A request that cannot be built is handled on the calling thread the same way as a
            // network failure: it is cached, deducted locally and the queue advances.
            callback.onFailure(null, t);
        }
    }


}

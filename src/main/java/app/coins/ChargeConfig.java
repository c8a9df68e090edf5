/*
 * Loads the recharge product catalogue and keeps it split into a standard list and a special list.
 * The constructor compares the version in the gray-release config with the version saved after the
 * last successful download. When the remote version is newer, it deletes the cache file and calls
 * fetchRemote. Otherwise it parses the cache file, and calls fetchRemote if the file is missing or
 * cannot be parsed. fetchRemote uses the bundled asset when offline or when the server fails; on a
 * good response it saves the version and rewrites the cache. Each path that sets chargeInfo then
 * calls sortProducts, and getProducts reloads from the asset while the standard list is empty.
 */
package app.coins;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.data.GrayControl;
import app.data.PrefsStore;
import app.data.StoragePaths;
import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.util.AppUtils;
import app.util.DesCrypto;
import app.util.FileUtils;
import app.util.StringUtils;

import com.my.biz.MyApplication;
import com.my.mylib.bizinterface.model.ChargeInfo;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeConfig extends ConfigBase {
    /**
     * Shared instance created lazily by getInstance; the constructor is public too, so other code
     * can build separate instances that each reload the catalogue.
     */
    public static ChargeConfig instance;

    public ChargeInfo chargeInfo;
    /**
     * Version read from the gray config key charge_version, or 0 when the config or key is absent;
     * fetchRemote persists it after a successful download.
     */
    public int localVersion = 0;
    /**
     * Version stored under rechargeVersion when the cache was last written; the cache is reused
     * only while localVersion is not greater than this.
     */
    public int savedVersion = 0;
    public String cachePath;
    /**
     * Products whose type is not "1", ordered by sortProducts from highest price to lowest.
     */
    public List<ChargeInfo.ProductBean> standardProducts = new ArrayList<>();
    /**
     * Products whose type equals "1", kept in catalogue order.
     */
    public List<ChargeInfo.ProductBean> specialProducts = new ArrayList<>();
    /**
     * Reassigned by sortProducts to whatever list chargeInfo.getProduct returns.
     */
    public List<ChargeInfo.ProductBean> allProducts = new ArrayList<>();

    public Context appContext;
    /**
     * Selects whether the cache file and bundled asset go through DesCrypto.decrypt on read, and
     * whether the cache goes through DesCrypto.encrypt on write.
     */
    public boolean encrypted = true;

    /**
     * The class lock makes concurrent first calls build a single instance; that first call runs
     * the constructor, which may start a network request.
     */
    public static ChargeConfig getInstance() {
        synchronized (ChargeConfig.class) {
            if (instance == null) {
                instance = new ChargeConfig();
            }
        }
        return instance;
    }
    public ChargeConfig() {
        appContext = MyApplication.getInstance();
        cachePath = StoragePaths.getChargeDataPath();

        PrefsStore prefsStore = PrefsStore.getInstance();
        savedVersion = prefsStore.getPrefsInt("rechargeVersion", 0);

        int remoteVersion = 0;
        GrayControl grayControl = GrayControl.getInstanceSync();
        final HashMap<String, String> configData = grayControl.config;
        if (configData != null) {
            String cid = configData.get("charge_version");
            if (!StringUtils.isEmptyString(cid)) {
                // A non-numeric value throws NumberFormatException out of the constructor.
                remoteVersion = Integer.parseInt(cid);
            }
        }
        localVersion = remoteVersion;

        File file = new File(cachePath);

            // Example: saved 3 and remote 4 means the cache is stale, so it is deleted before
            // downloading; saved 4 with remote 4, or remote 0 with no config, reads the cache.
            if (localVersion > savedVersion) {
                if (file.exists()) {
                    file.delete();
                }
                fetchRemote();
            } else {
                cachePath = StoragePaths.getChargeDataPath();
                file = new File(cachePath);
                InputStream is = null;
                // A missing cache downloads instead. The return leaves chargeInfo unset until
                // fetchRemote fills it: synchronously from the asset when offline, later from the
                // callback when online.
                try {
                    if (file.exists()) {
                        is = new FileInputStream(file);
                    } else {
                        fetchRemote();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);

                    String line = "";
                    String jsonString = "";
                    // Each line is decrypted on its own, and the plain pieces are concatenated in
                    // order before parsing.
                    while ((line = br.readLine()) != null) {
                        if (this.encrypted) {
                            String decryptedLine = DesCrypto.decrypt(line, "iioo00_^");
                            jsonString += decryptedLine;
                        } else {
                            jsonString += line;
                        }
                    }

                    Gson gson = new Gson();
                    this.chargeInfo = gson.fromJson(jsonString, ChargeInfo.class);
                    this.sortProducts();

                    is.close();
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    try {
                        is.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    fetchRemote();
                }
            }
    }

    /**
     * Retrofit's enqueue is asynchronous, so on the online path the product lists still hold their
     * previous contents when this method returns.
     */
    public final void fetchRemote() {
        ConnectivityManager conn = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo workNetInfo = conn.getActiveNetworkInfo();
        boolean isConnected = workNetInfo != null && workNetInfo.isAvailable();
        if (!isConnected) {
            String jsonString = AppUtils.readAsset(appContext, "conf/charge.data");
            if (encrypted) {
                jsonString = DesCrypto.decrypt(jsonString, "iioo00_^");
            }
            Gson gson = new Gson();
            chargeInfo = gson.fromJson(jsonString, ChargeInfo.class);
            sortProducts();
            return;
        }

        //        从服务器获取充值配置数据
        JSONObject baseParams = BaseParams.buildBaseParams();
        ApiRepository repository = new ApiRepository(baseParams);
        Callback<ChargeInfo> callback = new Callback<ChargeInfo>() {
           // 获取充值配置失败
                    @Override
                    public void onFailure(Call<ChargeInfo> call, Throwable e) {
                        String jsonString = AppUtils.readAsset(appContext, "conf/charge.data");
                        if (encrypted) {
                            jsonString = DesCrypto.decrypt(jsonString, "iioo00_^");
                        }
                        Gson gson = new Gson();
                        chargeInfo = gson.fromJson(jsonString, ChargeInfo.class);
                        sortProducts();
                    }

        // 从服务器获取充值配置数据成功
        @Override
        public void onResponse(Call<ChargeInfo> call, Response<ChargeInfo> response) {
            // A null body or a body without a product list is handled like a failure: the asset is
            // used, and neither the version nor the cache is updated, so a later start still tries
            // the download.
            chargeInfo = response.body();
                if (chargeInfo == null || chargeInfo.getProduct() == null) {
                    String jsonString = AppUtils.readAsset(appContext, "conf/charge.data");
                    if (encrypted) {
                        jsonString = DesCrypto.decrypt(jsonString, "iioo00_^");
                    }
                    Gson gson = new Gson();
                    chargeInfo = gson.fromJson(jsonString, ChargeInfo.class);
                } else {
                    PrefsStore prefsStore = PrefsStore.getInstance();
                                    // Saving localVersion here makes later starts with the same
                                    // remote version read the cache file instead of downloading.
                                    prefsStore.setPrefsInt("rechargeVersion", localVersion);

                    if (encrypted) {
                                        // Overwrites the cache, since append is false, with the
                                        // response re-serialized to JSON.
                                        FileUtils.writeText(cachePath, DesCrypto.encrypt(new Gson().toJson(chargeInfo), "iioo00_^"), false);
                    } else {
                        FileUtils.writeText(cachePath, new Gson().toJson(chargeInfo), false);
            }
        }

                // Runs after both the fallback branch and the success branch.
                sortProducts();
            }
        };
        // Request body shape: {"cmd":"queryProductInfo","base":<repository base>,"param":{}}.
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", "queryProductInfo");
            object.put("base", repository.base);
            object.put("param", new JSONObject());
            String body = object.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
            repository.service.queryProductInfo(repository.getUrl(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Log.e(ApiRepository.TAG, "getChargeInfo error: " + e.getMessage());
            // Building the request failed, so the failure callback is invoked directly on the
            // calling thread to load the asset.
            callback.onFailure(null, new Throwable("\u7f51\u7edc\u9519\u8bef\uff0c \u8bf7\u7a0d\u540e\u91cd\u8bd5"));
        }
    }

    /**
     * Rebuilds both lists from chargeInfo, then bubble-sorts standardProducts by parsed price in
     * descending order. chargeInfo and its product list must be non-null and every standard price
     * must parse as a double, otherwise this throws.
     */
    public final void sortProducts() {
        standardProducts.clear();
        specialProducts.clear();
        allProducts.clear();

        allProducts = chargeInfo.getProduct();
        for (int i = 0; i < allProducts.size(); i++) {
            if (allProducts.get(i).getProductType().equals("1")) {
                specialProducts.add(allProducts.get(i));
            } else {
                standardProducts.add(allProducts.get(i));
            }
        }
        List<ChargeInfo.ProductBean> mProductList = standardProducts;
        // Swaps when the left price is smaller, so higher prices move forward. Example: prices
        // "6", "30", "12" become 30, 12, 6 after the first pass.
        for (int i = 0; i < mProductList.size() - 1; i++) {
            for (int j = 1; j < mProductList.size() - i; j++) {
                Double db = Double.valueOf(Double.parseDouble(mProductList.get(j - 1).getPrice()));
                if (db.compareTo(Double.valueOf(Double.parseDouble(mProductList.get(j).getPrice()))) < 0) {
                    ChargeInfo.ProductBean strTemp = mProductList.get(j - 1);
                    mProductList.set(j - 1, mProductList.get(j));
                    mProductList.set(j, strTemp);
                }
            }
        }
        standardProducts = mProductList;
    }

    /**
     * Returns only the standard products. When that list is empty it reparses the bundled asset
     * synchronously and replaces chargeInfo, so callers get data even before a download completes.
     */
    public List<ChargeInfo.ProductBean> getProducts() {
        if (standardProducts == null || standardProducts.size() < 1) {
            String jsonString = AppUtils.readAsset(appContext, "conf/charge.data");
            if (encrypted) {
                jsonString = DesCrypto.decrypt(jsonString, "iioo00_^");
            }
            Gson gson = new Gson();
            chargeInfo = gson.fromJson(jsonString, ChargeInfo.class);
            sortProducts();
        }
        return standardProducts;
    }
}

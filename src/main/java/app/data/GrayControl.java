/*
 * Keeps a string-to-string remote configuration map, loaded first from a serialized file in the
 * config directory and then from a "GrayControl" request sent through ApiRepository. The
 * singleton's constructor loads the map and starts a Timer that calls loadConfig again at a fixed
 * rate while any activity is started; when none is, the Timer only sets the application's
 * needsAdRefresh flag. Each network response overwrites the in-memory map and, with storage
 * permission, the file as well, while onFailure leaves the current map untouched.
 */
package app.data;

import android.Manifest;
import android.util.Log;

import com.my.biz.MyApplication;

import app.net.BaseParams;
import app.net.api.ApiRepository;
import app.util.AppUtils;
import app.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrayControl {
    public static GrayControl instance;

    /**
     * Can become null when a response has no body.
     */
    public HashMap<String, String> config;

    public GrayControl() {
        MyApplication.getInstance();
        loadConfig();
        // The Timer period is computed once, here, from whatever map loadConfig left in place, so
        // later RefreshTime changes do not reschedule it; the task runs on the Timer's own thread.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (MyApplication.getInstance().startedActivityCount > 0) {
                    loadConfig();
                } else {
                    MyApplication.getInstance().needsAdRefresh = true;
                }
            }
        }, getRefreshInterval(), getRefreshInterval());

    }

    public static synchronized GrayControl getInstance() {
        if (instance == null) {
            instance = new GrayControl();
        }

        return instance;
    }

    /**
     * Same as getInstance; both lock the class so only one instance is built.
     */
    public static synchronized GrayControl getInstanceSync() {
        if (instance == null) {
            instance = new GrayControl();
        }

        return instance;
    }

    public int getRefreshInterval() {
        // Returns 60000 ms (one minute) when there is no map at all, and 3600000 ms (one hour)
        // when the map lacks RefreshTime.
        if (config == null) return 60000;
        String interval = config.get("RefreshTime");
        if (StringUtils.isEmptyString(interval)) {
            return 3600000;
        }

        // RefreshTime is in minutes and may be fractional: "1.5" gives 90000 ms. A non-numeric
        // value throws NumberFormatException to the caller.
        return (int) (Float.parseFloat(interval) * 60000);
    }

    public void loadConfig() {
        // Disk is read only while the map is null or empty, so once it is loaded, later calls skip
        // the file and only refresh from the network.
        if (config == null || config.isEmpty()) {
            config = new HashMap<>();
            if (AppUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MyApplication.getInstance())) {
                File file = new File(StoragePaths.getConfDirPath() + "graycontrol.data");
                if (file.exists()) {
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                String name = desc.getName();
                                // Only HashMap and String may be deserialized; any other class in
                                // the stream raises InvalidClassException, which the catch below
                                // prints, leaving the empty map.
                                if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())) {
                                    throw new InvalidClassException(name, "Unexpected class in config data");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        config = (HashMap<String, String>)objectInputStream.readObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        ApiRepository repo = new ApiRepository(BaseParams.buildBaseParams());
        Callback<HashMap<String, String>> callback = new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                HashMap<String, String> map = response.body();
                // Writing checks a different permission from the read above, so without it the
                // response updates memory only.
                if (AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, MyApplication.getInstance())) {
                    try {
                        File file = new File(StoragePaths.getConfDirPath() + "graycontrol.data");
                        if (file.exists()) {
                            file.delete();
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(StoragePaths.getConfDirPath() + "graycontrol.data")) {
                            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                            objectOutputStream.writeObject(map);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Replaces the map even when the body is null.
                config = response.body();
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable error) {

            }
        };
        JSONObject req;
        try {
            // Request shape: cmd, the shared base parameters and an empty param object.
            req = new JSONObject();
            req.put("cmd", "GrayControl");
            req.put("base", repo.baseParams);
            req.put("param", new JSONObject());
            String jsonStr = req.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            repo.service.getGrayControl(repo.currentTimestamp(), body).enqueue(callback);
        } catch (Exception e) {
            Log.e(ApiRepository.LOG_TAG, "grayControl error: " + e.getMessage());
            Throwable t = new Throwable("网络错误， 请稍后重试");

        }
    }


}

/*
 * Reports an ad event to a remote endpoint: run builds a JSON request from the shared base
 * parameters, the event type, an optional rounded fee and device identifiers, posts it over
 * HttpURLConnection and reads back a status. On status "0" with an AdCoins.AdCallback of type "3",
 * it stores the callback's value as the retention day in PrefsStore. Every exception, from
 * building the request through parsing the reply, ends in the single catch, and nothing is
 * returned. Because it performs network I/O, run has to be executed off the Android main thread.
 */
package app.net;

import com.my.biz.MyApplication;
import com.my.mp3tools.R;

import app.coins.AdCoins;
import app.data.DeviceIds;
import app.data.DeviceInfo;
import app.data.GrayControl;
import app.data.PrefsStore;
import app.util.StringUtils;

import logging.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class LinkEventTask implements Runnable {

    public final AdRequest owner;
    public final AdRequest.Listener callback;
    public final String fee;
    public final String eventType;

    public LinkEventTask(AdRequest adRequest, String fee, String eventType, AdRequest.Listener callback) {
        owner = adRequest;
        this.fee = fee;
        this.eventType = eventType;
        this.callback = callback;

    }


    @Override
    public void run() {
        try {
            URL url = new URL("https://ad.service.example/bizad//adhuawei/linkEvent");
            JSONObject req = new JSONObject();
            req.put("cmd", "eventCall");
            req.put("appid", "mp3tools");
            req.put("base", BaseParams.buildBaseParams());
            JSONObject param = new JSONObject();
            if (!StringUtils.isEmptyString(fee)) {
                String amount = fee;
                // Rounds half-up to a whole number: "12.5" gives "13" and "12.49" gives "12". A
                // non-numeric fee throws and ends the run.
                DecimalFormat df = new DecimalFormat("0");
                df.setRoundingMode(RoundingMode.HALF_UP);
                amount = df.format(Double.parseDouble(amount));
                param.put("fee", amount);
            }
            param.put("eventType", eventType);

            // Uses the gray-config "AdDef" value when it is set, otherwise the app channel.
            String addf = GrayControl.getInstance().config.get("AdDef");
            if (StringUtils.isEmptyString(addf)) {
                addf = DeviceInfo.getInstance().channel;
            }
            param.put("addf", addf);
            if (StringUtils.isEmptyString("")) {
                param.put("imei", "");
            } else {
                param.put("imei", "");
            }
            param.put("idfa", "");
            param.put("androidid", DeviceIds.getAndroidId());
            // Sends the application's channelName as oaid when it is set, otherwise the stored
            // oaid.
            if (StringUtils.isEmptyString(MyApplication.getInstance().channelName)) {
                param.put("oaid", DeviceIds.oaid);

            } else {
                param.put("oaid", MyApplication.getInstance().channelName);


            }
            param.put("idfa", "");
            param.put("trackid", DeviceIds.trackId);
            req.put("param", param);
            Logger.log("https://ad.service.example/bizad//adhuawei/linkEvent");
            Logger.log(req.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set; reads use the platform default.
            conn.setConnectTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            String jsonStr = req.toString();
            String resultStr = "";
            try {
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                try {
                    out.write(jsonStr.getBytes("utf8"));
                    out.flush();
                } finally {
                    out.close();
                }
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                try {
                    String tmp;
                    while ((tmp = reader.readLine()) != null) {
                        // Lines are joined without separators, which is enough for a single JSON
                        // document.
                        resultStr += tmp;
                    }
                } finally {
                    reader.close();
                }
            } finally {
                conn.disconnect();
            }
            Logger.log( resultStr);
            JSONObject jsonObject = new JSONObject(resultStr);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                // The cast expects the listener passed in to be an AdCoins.AdCallback; any other
                // type throws ClassCastException into the catch below.
                AdCoins.AdCallback  callback2 = (AdCoins.AdCallback) callback;
                if (callback2.type.equals("3")) {
                    PrefsStore.getInstance().putRetainToday(callback2.value);
                }
            } else if (!status.equals("100027")) {
                // throws when the response carries no description
                jsonObject.getString("descinfo");
            }
        } catch (Exception e) {
            owner.context.getString(R.string.network_error);
        }
    }
}

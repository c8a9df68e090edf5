/*
 * Builds the "base" JSON object sent with API requests from DeviceInfo, the cached user record and
 * fixed values.
 */
package app.net;

import app.data.AppInit;
import app.data.DeviceInfo;

import org.json.JSONObject;

public class BaseParams {

    public static JSONObject buildBaseParams() {
        JSONObject base = new JSONObject();
        // Any exception stops filling and returns the object with only the keys added so far.
        try {
            base.put("sha1", DeviceInfo.getInstance().sha1);
            base.put("deviceid", DeviceInfo.getInstance().deviceId);
            base.put("osid", DeviceInfo.getInstance().osId);
            // getUserRecord may query the database when userId has changed since the last call.
            base.put("userid", AppInit.getUserRecord().getUserid()); // user id
            base.put("sid", AppInit.getUserRecord().getSid());
            base.put("lg", DeviceInfo.getInstance().language); // language
            base.put("df", DeviceInfo.getInstance().channel); // channel id
            base.put("version", DeviceInfo.getInstance().versionName);
            base.put("ua", DeviceInfo.getInstance().userAgent);
            base.put("ap", "wifi");
            base.put("appid", "mp3tools");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }
}

/*
 * Starts a LinkEventTask on a new thread for devices whose DeviceInfo channel equals one fixed
 * value. Before that, if no track id is stored yet, it queries an app market's content provider
 * for a fixed package's install record. It keeps that record's track id only if the install is at
 * most 30 days old, logs the id's JSON fields and stores the result in DeviceIds.trackId. The task
 * receives the request, the subscriptions and sub_type strings and a callback built from sub_type
 * and orderId.
 */
package app.coins;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.my.biz.MyApplication;

import app.data.DeviceIds;
import app.data.DeviceInfo;
import app.net.AdRequest;
import app.net.LinkEventTask;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiChannelChecker {

    public static HuaweiChannelChecker instance = null;

    public static HuaweiChannelChecker getInstance() {
        if (instance == null) {
            synchronized (HuaweiChannelChecker.class) {
                if (instance == null) {
                    instance = new HuaweiChannelChecker();
                }
            }
        }

        return instance;
    }

    /**
     * Does nothing unless the channel matches; the lookup runs only while DeviceIds.trackId is
     * empty, and the thread starts whether or not the lookup found anything.
     */
    public final void downloadFromAppGallery(final Activity context, final String sub_type, final String subscriptions, final String orderId) {
        AdRequest adRequest = new AdRequest(MyApplication.getInstance());
        // the event's type and the day it reports (kept as isRetainToday when the server accepts it)
        AdRequest.Listener adRequestListener = new AdCoins.AdCallback(sub_type, orderId);
        if (DeviceInfo.getInstance().channel.equals("huawei")) {
            if (StringUtils.isEmptyString(DeviceIds.trackId)) {
                // 获取uri
                Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                // 通过ContentProvider查询数据
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = null;
                String packageName = "com.shututek.original";
                String track_id = null;
                boolean out_date = false;
                try {
                    cursor = contentResolver.query(uri, null, null, new String[]{packageName}, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        Log.e("#############", "packageName= " + packageName);
                        // 查看当前版本商店是否支持
                        if (cursor.getColumnCount() > 4) {
                            Log.e("#############", "download time = " + cursor.getString(3));
                            // Column 3 is read as seconds since the epoch to match cur; a
                            // non-numeric value throws, the catch swallows it, and track_id stays
                            // null with out_date false.
                            long t = Long.parseLong(cursor.getString(3));
                            long cur = System.currentTimeMillis() / 1000;
                            // 超过30天无效
                            out_date = (cur - t) > 30 * 24 * 60 * 60;
                            // Thirty days is 2,592,000 seconds; an install at 1,000,000 checked at
                            // 3,700,000 differs by 2,700,000, so the record counts as out of date
                            // and the track id is blanked.
                            if (out_date) {
                                track_id = "";
                            } else {
                                // The column count check guarantees at least five columns, so
                                // index 4 is valid.
                                track_id = cursor.getString(4);
                            }
                        } else {
                            Log.e("#############", "AppGallery not support");
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // The cursor is closed on every path, including when the query or parsing
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (!out_date) {
                    Log.e("#############", "trackId==" + track_id);
                    // The fields are only logged; a track id that is not valid JSON or lacks one
                    // of the keys is printed as a stack trace and still stored below.
                    if (!TextUtils.isEmpty(track_id)) {
                        try {
                            JSONObject jsonObject = new JSONObject(track_id);
                            Log.e("#############", "json channel id = " + jsonObject.getString("channel"));
                            Log.e("#############", "json callback = " + jsonObject.get("callback"));
                            Log.e("#############", "json taskid = " + jsonObject.get("taskid"));
                            Log.e("#############", "json subTaskId = " + jsonObject.get("subTaskId"));
                            Log.e("#############", "json RTAID = " + jsonObject.get("RTAID"));
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }

                    }
                }
                // Stores null when the provider returns nothing or too few columns, and the
                // blanked value when the install is older than 30 days.
                DeviceIds.trackId = track_id;
            }

            // A separate thread keeps the request from blocking the caller.
            Thread linkEventThread = new Thread(new LinkEventTask(
                    adRequest,
                    subscriptions,
                    sub_type,
                    adRequestListener
            ));
            linkEventThread.start();
        }
    }
}

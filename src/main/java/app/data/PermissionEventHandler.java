/*
 * Handles permission-request events from a customer-service SDK. It first drops any event whose
 * host Activity is finishing. It then maps the event's scene type to a list of Android permissions
 * plus matching explanation texts. Finally it either reports success through the callback or opens
 * the app's permission screen with both lists. Scene types outside 1 to 8 end the call without
 * touching the callback.
 */
package app.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;

import d.j.a.c0;
import app.common.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionEventHandler implements UnicornEventBase {

    /**
     * Maps permission names to short Chinese labels. The two storage permissions share one label
     * and the three media-read permissions share another, so several keys yield the same text.
     */
    public Map<String, String> permissionLabels;

    /**
     * The context argument is not used; only the label map is filled.
     */
    public PermissionEventHandler(Context context) {

        permissionLabels = new HashMap<>();
        permissionLabels.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionLabels.put(Manifest.permission.CAMERA, "相机");
        permissionLabels.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionLabels.put(Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        permissionLabels.put(Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");
        permissionLabels.put(Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");

    }

    @Override
    public void onEvent(Object event, Context context, EventCallback callback) {
        // The cast assumes only RequestPermissionEventEntry objects reach this handler; any other
        // type throws ClassCastException here.
        RequestPermissionEventEntry requestPermissionEventEntry = (RequestPermissionEventEntry)event;
        // An Activity is itself a ContextWrapper, so this branch has to be tested first. The else
        // branch unwraps only one level, so an Activity nested deeper is not checked. Returning
        // early leaves the callback uncalled.
        if (context instanceof Activity){
            if (((Activity)context).isFinishing()){
                return;
            }
        }else if(context instanceof ContextWrapper){
            ContextWrapper context1 = (ContextWrapper)context;
            if (context1.getBaseContext() instanceof Activity){
                if (((Activity)context1.getBaseContext()).isFinishing()){
                    return;
                }
            }
        }

        int scenesType = requestPermissionEventEntry.getScenesType();
        // 场景类型为10时不处理
        if (scenesType == 10) {
            return;
        }
        // The two lists are kept in step: the description at index i explains the permission at
        // index i, and both lists go together to the permission screen.
        ArrayList<String> descArray = new ArrayList<>();
        final ArrayList<String> permissionArray = new ArrayList<>();
        // Every handled case adds at least one permission and any other value returns, so
        // permissionArray is never empty after the switch. Cases 2 to 6 all ask only for
        // READ_EXTERNAL_STORAGE and differ just in the explanation text.
        switch (scenesType) {
            //申请录音和相机
            case 1: {
                permissionArray.add(Manifest.permission.RECORD_AUDIO);
                permissionArray.add(Manifest.permission.CAMERA);
                descArray.add("录音权限用于使用拍摄视频时记录声音");
                descArray.add("相机权限用于使用拍摄视频时打开摄像头，拍摄视频");
                break;
            }
            //申请读写权限(图片)
            case 2: {
                permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                descArray.add("读写权限用于获取图片及存储临时照片等");
                break;
            }
            //申请读写权限(视频)
            case 3: {
                descArray.add("读写权限用于获取本地视频及存储临时视频等");
                permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            }
            //申请读写权限(视频)
            case 4: {
                descArray.add("读写权限用于获取本地视频及存储临时视频等");
                permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            }
            //申请读写权限(多媒体)
            case 5: {
                descArray.add("读写权限用于获取本地图片,音视频等");
                permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            }
            //申请读写权限(图片)
            case 6: {
                descArray.add("读写权限用于获取图片及存储临时照片等");
                permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            }
            //申请相机
            case 7: {
                descArray.add("相机权限用于使用手机摄像头进行拍照，以便上传图片给客服");
                permissionArray.add(Manifest.permission.CAMERA);
                break;
            }
            //申请录音
            case 8: {
                descArray.add("录音权限用于使用麦克风记录声音,发送语音给客服");
                permissionArray.add(Manifest.permission.RECORD_AUDIO);
                break;
            }
            default:
                return;
        }

        // Only scene 1 has two permissions, so it alone takes this array-based check. Every other
        // scene has exactly one permission and goes to the single-permission branch.
        if (permissionArray.size()>1) {
            // Copies the list in order, giving {RECORD_AUDIO, CAMERA} for scene 1.
            String[] premissions = new String[permissionArray.size()];
            for (int i = 0; i<permissionArray.size();i++){
                premissions[i] = permissionArray.get(i);
            }
            // A false result opens the permission screen without calling back. A true result
            // reports success at once with the original entry.
            boolean isAllPermission = c0.a(context, premissions);
            if(!isAllPermission){
                AppHelper.startPermissionActivity(context, descArray, permissionArray);
                return;
            }else{
                callback.onProcessEventSuccess(requestPermissionEventEntry);
                return;
            }
        }else{
            // Index 0 always exists here because every case in the switch adds a permission.
            boolean isAllPermission = d.h.a.a.b.b_2.c(context, permissionArray.get(0));
            if (!isAllPermission) {
                AppHelper.startPermissionActivity(context, descArray, permissionArray);
                return;
            } else {
                callback.onProcessEventSuccess(requestPermissionEventEntry);
                return;
            }
        }

    }

    /**
     * Always returns true, whatever the context or event.
     */
    @Override
    public boolean onDenyEvent(Context context, Object event) {
        return true;
    }

}

/*
 * Steps through the permissions passed in the intent one at a time, while a list shows each
 * permission's explanation. For each permission, a stored boolean looked up through refuseKeys
 * picks the path. When it is false, the runtime permission is requested, with a confirm dialog
 * first for MANAGE_EXTERNAL_STORAGE. When it is true, a dialog points the user to the app
 * settings. A grant or denial calls moveToNextPermission, which moves currentIndex forward or
 * finishes after the last entry. onResume also advances when returningFromSettings is set.
 */
package com.my.mp3tools.ui.main.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.BaseActivity;

import d.j.a.c0;
import d.m.a.callback.ActionCallback;
import app.common.ActionClickListener;
import app.common.AppHelper;
import app.common.PermissionDialogs;
import app.common.PermissionListener;
import app.common.PermissionResultCallback;
import app.common.RefuseDialogListener;
import app.common.RefuseSdcardListener;
import app.common.SettingsClickListener;
import app.dialog.MessageDialog;
import app.ui.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.m_permission_lv)
    public ListView mPermissionLv;
    /**
     * Index into both permissions and permissionTips for the permission being handled.
     */
    public int currentIndex;
    public List<String> tips = new ArrayList<>();
    public List<String> permissions = new ArrayList<>();
    /**
     * Readable permission names, kept parallel to permissions by position.
     */
    public List<String> permissionTips;
    /**
     * onResume advances only while this is true; requestCurrentPermission clears it at the start
     * of each request.
     */
    public boolean returningFromSettings;
    public PermissionAdapter permissionAdapter;
    public HashMap<String, String> permissionDescriptions = new HashMap<>();
    /**
     * Maps each permission to the SharedPreferences key that records its outcome. All three
     * storage permissions share "refuse_sdcard", and all three media permissions share
     * "refuse_sdcard2".
     */
    public HashMap<String, String> refuseKeys = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // The views must be bound before initStatusBar uses layout.
        ButterKnife.bind(this, getWindow().getDecorView());
        initStatusBar(layout, false);
        tips = getIntent().getStringArrayListExtra("tips");
        // getStringArrayListExtra returns null when the extra is absent, and the loop below would
        // then throw, so the "permissions" extra is required.
        permissions = getIntent().getStringArrayListExtra("permissions");
        permissionDescriptions = new HashMap<>();
        permissionDescriptions.put(Manifest.permission.READ_MEDIA_IMAGES, "SD卡读写权限");
        permissionDescriptions.put(Manifest.permission.READ_MEDIA_VIDEO, "SD卡读写权限");
        permissionDescriptions.put(Manifest.permission.READ_MEDIA_AUDIO, "SD卡读写权限");
        permissionDescriptions.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionDescriptions.put(Manifest.permission.CAMERA, "相机权限");
        permissionDescriptions.put(Manifest.permission.RECORD_AUDIO, "录音权限");

        refuseKeys = new HashMap<>();
        refuseKeys.put(Manifest.permission.READ_MEDIA_IMAGES, "refuse_sdcard2");
        refuseKeys.put(Manifest.permission.READ_MEDIA_VIDEO, "refuse_sdcard2");
        refuseKeys.put(Manifest.permission.READ_MEDIA_AUDIO, "refuse_sdcard2");
        refuseKeys.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.READ_EXTERNAL_STORAGE, "refuse_sdcard");
        refuseKeys.put(Manifest.permission.CAMERA, "refuse_camera");
        refuseKeys.put(Manifest.permission.RECORD_AUDIO, "refuse_record");

        permissionTips = new ArrayList<>();
        // A permission missing from permissionDescriptions gets a null title, which the adapter
        // prints as "null".
        for (String tmp : permissions) {
            permissionTips.add(permissionDescriptions.get(tmp));
        }

        permissionAdapter = new PermissionAdapter(this);
        // The adapter takes its row count from tips but reads titles at the same positions, so
        // tips must not have more entries than permissions.
        permissionAdapter.tips = tips;
        permissionAdapter.titles = permissionTips;
        mPermissionLv.setAdapter(permissionAdapter);
        currentIndex = defaultIndex;
        returningFromSettings = false;
        // Starts at index 0, so an empty permissions list makes permissions.get(0) throw.
        requestCurrentPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returningFromSettings) {
            moveToNextPermission();
        }
    }

    public final void requestCurrentPermission() {
        returningFromSettings = false;
        String refuseKey = refuseKeys.get(permissions.get(currentIndex));
        // An unrecorded key defaults to false, so a permission seen for the first time goes to the
        // request path.
        if (!(boolean) AppHelper.getSpValue(PermissionActivity.this, refuseKey, false)) {
            // "同意" runs sdccardCallback, which then calls requestPermission. "不同意" is handled by
            // RefuseSdcardListener.
            if (permissions.get(currentIndex).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ActionCallback sdccardCallback = new ActionCallback() {
                    @Override
                    public void onCompleted() {
                        requestPermission(refuseKey);
                    }
                };
                // The flag is stored as true before the dialog appears. If MANAGE, WRITE or
                // READ_EXTERNAL_STORAGE comes up again, it takes the settings branch even if this
                // dialog was dismissed.
                AppHelper.putSpValue(this, "refuse_sdcard", true);
                MessageDialog sdcardDialog = new MessageDialog(this);
                sdcardDialog.title = "使用提示";
                sdcardDialog.message = "确定授予读写权限吗";
                RefuseSdcardListener refuseListener = new RefuseSdcardListener(this);
                sdcardDialog.showNegative = true;
                sdcardDialog.negativeText = "不同意";
                sdcardDialog.negativeListener = refuseListener;
                ActionClickListener agreeListener = new ActionClickListener(sdccardCallback);
                sdcardDialog.showPositive = true;
                sdcardDialog.positiveText = "同意";
                sdcardDialog.positiveTextColor = 0;
                sdcardDialog.positiveBackground = 0;
                sdcardDialog.positiveListener = agreeListener;
                sdcardDialog.show();
            } else {
                requestPermission(refuseKey);
            }
        } else {
            // The readable name is used both in the message and by SettingsClickListener.
            String permission = permissionTips.get(currentIndex);
            PermissionCallback callback = new PermissionCallback(PermissionActivity.this);
            new AlertDialog.Builder(this)
                    .setTitle("需要权限")
                    .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的" + permission + "。")
                    .setPositiveButton("前往", new SettingsClickListener(this, permission, callback))
                    .setNegativeButton("取消", new RefuseDialogListener(callback))
                    .show();
        }


    }

    /**
     * With 3 permissions at index 2, 2 + 1 == 3, so the activity finishes. At index 0, the index
     * becomes 1 and that permission is requested.
     */
    public final void moveToNextPermission() {
        if (currentIndex + 1 == permissions.size()) {
            returningFromSettings = false;
            finish();
        } else {
            returningFromSettings = true;
            currentIndex++;
            requestCurrentPermission();
        }
    }

    /**
     * A grant and a denial both record the outcome under refuseKey (true on grant, false on
     * denial) and then advance, so the sequence moves on either way.
     */
    public final void requestPermission(String refuseKey) {
        String permission = permissions.get(currentIndex);

        PermissionResultCallback callback = new PermissionResultCallback() {

            @Override
            public void onGranted(List<String> permissionsGranted, boolean isAll) {
                AppHelper.putSpValue(PermissionActivity.this, refuseKey, true);
                moveToNextPermission();
            }

            @Override
            public void onDenied(List<String> permissionsDenied, boolean isAll) {
                AppHelper.putSpValue(PermissionActivity.this, refuseKey, false);
                moveToNextPermission();
            }

            @Override
            public void onDialogChoice(int choice) {
                // Here "this" is the anonymous callback, not the activity.
                PermissionDialogs.showPermissionDialog(this, choice);
            }
        };
        c0 permissionRequest = new c0(PermissionActivity.this);
        permissionRequest.b(permission);
        permissionRequest.c(new PermissionListener(callback));
    }
}

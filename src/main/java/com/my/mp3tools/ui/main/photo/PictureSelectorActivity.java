/*
 * Lets the user take a photo with the camera or pick one from the gallery, then writes the result
 * to the file named by the "image_name" extra and closes with result code 1008. onCreate reads the
 * destination, crop flag and camera temp path into fields. onClick checks permission and launches
 * the camera or picker. onActivityResult routes the returned image into processImage. That method
 * either downsamples and saves a PNG directly, or starts UCropActivity for a square crop, whose
 * result comes back to onActivityResult.
 */
package com.my.mp3tools.ui.main.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.my.mp3tools.R;
import com.yalantis.ucrop.UCropActivity;

import app.common.AppHelper;
import app.util.AppUtils;
import app.util.StrBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * ===============================
 * 描    述：选择相册
 * ===============================
 */
public class PictureSelectorActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes are matched in onActivityResult; 69 and 96 there belong to the crop screen.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 0;
    /**
     * Comes from the "image_cut" extra, default true, and picks the crop or direct-save branch in
     * processImage.
     */
    public boolean cropEnabled;
    /**
     * Destination file for both branches: saveBitmapAsPng writes to its path, and UCrop receives
     * it as its output URI.
     */
    public Uri imageUri;
    /**
     * Fixed camera temp file, photo.jpeg at the external storage root; the camera writes here and
     * processImage reads it back.
     */
    public String photoPath;

    /**
     * Only an existing regular file is removed. It runs after a successful crop and on crop
     * errors, so the camera temp file does not linger.
     */
    public final void deleteTempPhoto() {
        File file = new File(this.photoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Shows the exception message the crop screen placed under its error extra, falling back to a
     * generic toast when the intent or the extra is absent.
     */
    public final void handleCropError(Intent intent) {
        deleteTempPhoto();
        if (intent != null) {
            Throwable error = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
            if (error != null) {
                showToast(error.getMessage());
                return;
            }
        }
        showToast("无法剪切选择图片");
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * In the no-crop branch this is a two-pass decode: first bounds only, then a subsampled
     * RGB_565 bitmap saved as PNG.
     */
    public void processImage(Uri sourceUri) {
        if (!this.cropEnabled) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 设置此参数是为了获取图片大小而不是图片，避免内存溢出
            Bitmap bitmap = null;
            if (sourceUri != null) {
                String scheme = sourceUri.getScheme();
                // Only content and file URIs are opened for the bounds pass; any other scheme is
                // logged and leaves the options without decoded bounds.
                if ("content".equals(scheme) || "file".equals(scheme)) {
                    InputStream stream = null;
                    try {
                        stream = getContentResolver().openInputStream(sourceUri);
                        BitmapFactory.decodeStream(stream, null, options);
                    } catch (Exception e) {
                        Log.w("resolveUri", "Unable to open content: " + sourceUri, e);
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.w("resolveUri", "Unable to close content: " + sourceUri, e);
                            }
                        }
                    }
                } else {
                    Log.w("resolveUri", "Unable to close content: " + sourceUri);
                }
            }

            // The sample size grows until width/size is at most 1512 (1080×1.4) and height/size is
            // at most 2688 (1920×1.4); the 1080 and 1920 tests add nothing, since the 1.4 bounds
            // are larger. Example: 4000×3000 gives size 2 (2000 > 1512), then size 3 (1333 and
            // 1000 both fit), so 3.
            int inSampleSize = 1;
            while (options.outWidth / inSampleSize > 1080 && options.outWidth / inSampleSize > 1080 * 1.4||
                    options.outHeight / inSampleSize > 1920 && options.outHeight / inSampleSize > 1920 * 1.4) {
                inSampleSize++;
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of the decoded
            // bitmap.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                bitmap = AppHelper.decodeUriBitmap(this, sourceUri, options);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                showToast("无法加载选择图片");
                return;
            }
            // Result code 1008 is what the caller receives once the image has been saved to the
            // destination.
            AppHelper.saveBitmapAsPng(imageUri.getPath(), bitmap);
            setResult(1008);
            finish();
            return;
        }
        // These extras set UCrop's toolbar and status bar color, hide its bottom controls and make
        // it write a JPEG at quality 100. They are merged into the crop bundle below.
        Bundle uCropOptions = new Bundle();
        uCropOptions.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
        uCropOptions.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
        uCropOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
        uCropOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        uCropOptions.putInt("com.yalantis.ucrop.CompressionQuality", 100);

        // 启动裁剪页面，按 1:1 比例裁剪，最大 512x512
        Intent cropIntent = new Intent();
        Bundle cropBundle = new Bundle();
        cropBundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
        cropBundle.putParcelable("com.yalantis.ucrop.OutputUri", this.imageUri);
        cropBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        cropBundle.putInt("com.yalantis.ucrop.MaxSizeX", 512);
        cropBundle.putInt("com.yalantis.ucrop.MaxSizeY", 512);
        cropBundle.putAll(uCropOptions);
        cropIntent.setClass(this, UCropActivity.class);
        cropIntent.putExtras(cropBundle);
        // Request code 69 is the crop branch in onActivityResult.
        startActivityForResult(cropIntent, 69);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. A gallery result carries the picked URI in data; a camera result
        // carries nothing, so the temp file is read instead. 69 is a finished crop and 96 is a
        // crop error.
        if (resultCode == -1) {
            if (requestCode != REQUEST_GALLERY) {
                if (requestCode != REQUEST_CAMERA) {
                    if (requestCode != 69) {
                        if (requestCode == 96) {
                            handleCropError(data);
                        }
                    } else {
                        deleteTempPhoto();
                        // A successful crop finishes with 1008. A missing output URI only shows a
                        // toast and keeps the activity open.
                        Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                        if (resultUri != null) {
                            setResult(1008);
                            finish();
                        } else {
                            showToast("无法剪切选择图片");
                        }
                    }
                } else {
                    processImage(Uri.fromFile(new File(this.photoPath)));
                }
            } else {
                processImage(data.getData());
            }
        } else if (resultCode == 96) {
            handleCropError(data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.photo_btn) {
            // Without camera permission this opens the permission screen with an explanation and
            // returns, so the user must tap again after granting.
            if (!AppUtils.hasPermission(Manifest.permission.CAMERA, this)) {
                ArrayList<String> permissionReasons = StrBuilder.listOf("相机权限用于拍照模块打开相机进行拍照，以便用户进行选择图片上传");
                ArrayList<String> mPermissionList = new  ArrayList<>();
                mPermissionList.add(Manifest.permission.CAMERA);
                AppHelper.startPermissionActivity(this, permissionReasons, mPermissionList);
                return;
            }
            File file = new File(photoPath);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(2);
                intent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            } else {
                intent.putExtra("output", Uri.fromFile(file));
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (id == R.id.album_btn) {
            // The gallery path is gated on MANAGE_EXTERNAL_STORAGE in the same way the camera path
            // is gated on CAMERA.
            if (!AppUtils.hasPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this)) {
                ArrayList<String> permissionReasons = StrBuilder.listOf("读写权限用于获取手机本地图片，以便用户进行选择图片上传");
                ArrayList<String> mPermissionList = new  ArrayList<>();
                mPermissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                AppHelper.startPermissionActivity(this, permissionReasons, mPermissionList);
                return;
            }
            // PICK over the external image collection returns the chosen image's URI as the result
            // data, handled under REQUEST_GALLERY.
            Intent intent2 = new Intent("android.intent.action.PICK", null);
            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent2, REQUEST_GALLERY);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);

        // 获取屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        // Makes the window full screen width, as tall as its content and anchored to the bottom,
        // so it shows as a bottom panel.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        // 获取图片保存路径
        this.imageUri = Uri.fromFile(new File(getIntent().getStringExtra("image_name")));
        this.cropEnabled = getIntent().getBooleanExtra("image_cut", true);
        this.photoPath = StrBuilder.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "photo.jpeg");

        findViewById(R.id.photo_btn).setOnClickListener(this);
        findViewById(R.id.album_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }
}

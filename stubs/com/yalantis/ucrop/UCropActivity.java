// Stand-in for the uCrop image-crop screen (com.yalantis.ucrop.UCropActivity): no interactive cropping; it
// crops the input image around its centre to the requested aspect ratio, scales it down to the max size,
// writes it to the output Uri in the requested format/quality and answers RESULT_OK with the output Uri,
// or 96 (uCrop's RESULT_ERROR) with the error in "com.yalantis.ucrop.Error".
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Uri input = intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
            Uri output = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IllegalStateException("Cannot decode the image");
            }
            float ratioX = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0f);
            float ratioY = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0f);
            int width = source.getWidth();
            int height = source.getHeight();
            int cropW = width;
            int cropH = height;
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                // For example, 4000x3000 at 1:1 gives 1.33 > 1, so cropW = 3000 and the crop
                // starts at x = 500, unlike uCrop, where the user sets the area.
                if ((float) width / height > ratio) {
                    cropW = Math.max(1, Math.round(height * ratio));
                } else {
                    cropH = Math.max(1, Math.round(width / ratio));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropW) / 2, (height - cropH) / 2, cropW, cropH);
            int maxX = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
            int maxY = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
            if (maxX > 0 && maxY > 0 && (cropW > maxX || cropH > maxY)) {
                float scale = Math.min((float) maxX / cropW, (float) maxY / cropH);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropW * scale)),
                        Math.max(1, Math.round(cropH * scale)), true);
            }
            String formatName = intent.getStringExtra(EXTRA_PREFIX + ".CompressionFormatName");
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (formatName != null) {
                format = Bitmap.CompressFormat.valueOf(formatName);
            }
            int quality = intent.getIntExtra(EXTRA_PREFIX + ".CompressionQuality", 90);
            // like uCrop, a file Uri is written straight to its path
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, quality, out)) {
                    throw new IllegalStateException("Cannot write the cropped image");
                }
            }
            // Unlike uCrop, the result carries no OffsetX/OffsetY extras, so readers of them get
            // their default.
            Intent result = new Intent();
            result.putExtra(EXTRA_PREFIX + ".OutputUri", output);
            result.putExtra(EXTRA_PREFIX + ".CropAspectRatio", (float) cropped.getWidth() / cropped.getHeight());
            result.putExtra(EXTRA_PREFIX + ".ImageWidth", cropped.getWidth());
            result.putExtra(EXTRA_PREFIX + ".ImageHeight", cropped.getHeight());
            setResult(RESULT_OK, result);
        } catch (Throwable e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_PREFIX + ".Error", e));
        }
        finish();
    }
}

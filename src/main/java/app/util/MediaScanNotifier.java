/*
 * Listener for MediaScannerConnection that, after each scan, broadcasts
 * ACTION_MEDIA_SCANNER_SCAN_FILE with the scanned URI through the stored context.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanNotifier implements MediaScannerConnection.OnScanCompletedListener
{
    public final Context context;

    public MediaScanNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The URI is null when the scan failed, so the broadcast then carries no data.
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}

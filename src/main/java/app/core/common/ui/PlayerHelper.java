/*
 * Static clipboard utility: copyText sets the given text as the primary clip, labelled "text",
 * through the system clipboard service.
 */
package app.core.common.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class PlayerHelper {

    /** 复制文本到剪贴板 */
    public static void copyText(Context context, CharSequence charSequence) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is available, the call silently does nothing.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", charSequence));
        }
    }
}

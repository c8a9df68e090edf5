/*
 * Dialog button handler that shows step-by-step instructions for sending the exported file through
 * the messaging app, including the file's location on storage.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 微信导出失败时的"确定"：说明如何在微信里发送较大的文件。
 */
public class WxExportTutorialListener implements DialogInterface.OnClickListener {
    public final ShareHelper helper;

    public WxExportTutorialListener(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same path shortening as ExportTutorialListener: the storage root prefix becomes
        // "存储卡", and a null shareFile gives an empty location.
        String location = helper.shareFile == null ? "" : helper.shareFile.getFullPath().replace("/storage/emulated/0", "存储卡");
        new AlertDialog.Builder(helper.context)
                .setTitle("微信导出教程")
                .setMessage("1. 打开微信，进入要发送的聊天；\n2. 点“+”→“文件”→“手机存储”；\n3. 找到“" + location + "”并发送。")
                .setPositiveButton("知道了", null)
                .show();
    }
}

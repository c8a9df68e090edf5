/*
 * Dialog button handler that opens a second dialog telling the user where the exported file is and
 * how to reach it with the phone's file manager.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * "查看导出教程"：说明导出到存储卡的文件在哪里、怎么找到。
 */
public class ExportTutorialListener implements DialogInterface.OnClickListener {
    public final ShareHelper helper;

    public ExportTutorialListener(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Turns the storage root into a readable label, so "/storage/emulated/0/Music/a.mp3"
        // becomes "存储卡/Music/a.mp3"; with no shareFile the location is empty.
        String location = helper.shareFile == null ? "" : helper.shareFile.getFullPath().replace("/storage/emulated/0", "存储卡");
        new AlertDialog.Builder(helper.context)
                .setTitle("导出教程")
                .setMessage("1. 打开手机自带的“文件管理”；\n2. 进入“" + location + "”所在的文件夹；\n3. 长按文件即可复制、移动或发送。")
                .setPositiveButton("知道了", null)
                .show();
    }
}

/*
 * Exports a finished WorkData file to a chosen destination. A single shared instance is kept, and
 * each getInstance call points it at the caller's context, which share then uses for dialogs,
 * intents and scanning. share stores the file in shareFile and then acts by target. It can
 * register the file with the media scanner and show where it is, offer it to any app through a
 * chooser, or send it to WeChat or QQ. USB storage does nothing.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.data.entity.WorkData;
import app.util.MediaScanNotifier;
import app.util.MediaUtil;
import app.util.StrBuilder;

import java.io.File;

public class ShareHelper {

    /**
     * Unmatched targets and ExportToUStorage both return without doing anything.
     */
    public enum ExportTarget {
        ExportToSD,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther
    }

    /**
     * Passed to share but never called by it.
     */
    public interface ExportListener {

    }

    /**
     * Log tag for the QQ branch's error message.
     */
    public static final String TAG = "g0";
    public Context context;
    /**
     * Holds the file of the latest share call; every branch reads it from here rather than from
     * the argument.
     */
    public WorkData shareFile;
    public static ShareHelper instance;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both create an instance; an existing instance gets its
     * context replaced, so it always acts for the most recent caller.
     */
    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            ShareHelper shareHelper = new ShareHelper(context);
            instance = shareHelper;
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void share(ExportTarget target, WorkData file, ExportListener listener) {
        this.shareFile = file;
        switch (target) {
            case ExportToSD:
                Context context = this.context;
                String fullPath = this.shareFile.getFullPath();
                String[] paths = {fullPath};
                Uri albumArtUri = MediaUtil.albumArtUri;
                // Scanning makes the exported file visible to other apps through the media store;
                // MediaScanNotifier is handed the scan-completed callback.
                MediaScannerConnection.scanFile(context, paths, null, new MediaScanNotifier(context));
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("文件位置");
                // The message shows the path with the primary-storage prefix replaced by a
                // readable label.
                builder.setMessage(this.shareFile.getFullPath().replace("/storage/emulated/0", "存储卡"));
                builder.setPositiveButton("查看导出教程", new ExportTutorialListener(this));
                builder.setNegativeButton("知道了", new ExportDialogCancelListener(this));
                // context is cast to Activity, so this branch expects an Activity; the dialog is
                // skipped when that activity is finishing or destroyed, because showing a window
                // then fails.
                if (context != null && !((Activity) context).isFinishing() && !((Activity) this.context).isDestroyed()) {
                    builder.show();
                    return;
                }
                return;
            case ExportToOther:
                File file2 = new File(this.shareFile.getFullPath());
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("audio/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uriForFile = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file2);
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    intent.addFlags(1);
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file2));
                }
                Intent createChooser = Intent.createChooser(intent, "分享到:");
                // The check runs on the plain intent; if no app can receive audio, a toast is
                // shown instead of an empty chooser.
                if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                    this.context.startActivity(createChooser);
                    return;
                } else {
                    Toast.makeText(this.context, "没有找到可用于分享的应用", Toast.LENGTH_SHORT).show();
                    return;
                }
            case ExportToWX:
                // From Android 7.0, the file goes straight to WeChat's share activity by explicit
                // component with a FileProvider URI; NEW_TASK lets this start from a non-Activity
                // context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file3 = new File(this.shareFile.getFullPath());
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("audio/*");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file3));
                    intent2.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                    this.context.startActivity(intent2);
                    return;
                }
                // Older versions use the WeChat OpenSDK: the app is registered, then a file
                // message is sent whose title and tag come from StrBuilder.buildTitle and whose
                // transaction is "file" plus the current milliseconds.
                IWXAPI api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXFileObject fileObject = new WXFileObject();
                fileObject.setFilePath(this.shareFile.getFullPath());
                new File(this.shareFile.getFullPath());
                WXMediaMessage wxMsg = new WXMediaMessage();
                wxMsg.description = this.shareFile.getDescription();
                wxMsg.mediaObject = fileObject;
                wxMsg.mediaTagName = StrBuilder.buildTitle(this.shareFile, new StringBuilder().append(this.shareFile.getName()));
                wxMsg.title = StrBuilder.buildTitle(this.shareFile, new StringBuilder().append(this.shareFile.getName()));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = StrBuilder.newBuilder("file").append(System.currentTimeMillis()).toString();
                req.scene = 0;
                req.message = wxMsg;
                // When sendReq reports failure, the user is offered the WeChat export tutorial or
                // a plain close button.
                if (!api.sendReq(req)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                    builder2.setTitle("微信导出失败");
                    builder2.setMessage("导出文件大于过大，需要直接从微信应用里面导出，是否查看导出教程?");
                    builder2.setPositiveButton("确定", new WxExportTutorialListener(this));
                    builder2.setNegativeButton("关闭", new EmptyDialogListener(this));
                    builder2.show();
                    return;
                }
                return;
            case ExportToQQ:
                try {
                    File audioFile = new File(this.shareFile.getFullPath());
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.putExtra("android.intent.extra.STREAM", Uri.fromFile(audioFile));
                    intent3.setType("audio/mpeg");
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    this.context.startActivity(Intent.createChooser(intent3, "Share"));
                    return;
                } catch (Exception e) {
                    Log.e(TAG, StrBuilder.newBuilder("Sent to qq exception: ").append(e.getMessage()).toString());
                    return;
                }
            case ExportToUStorage:
                return;
            default:
                return;
        }
    }
}

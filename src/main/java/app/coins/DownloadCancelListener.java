/*
 * Dialog action that, on confirm, cancels the OkHttp Call stored in OssManager's current task
 * handler and sets that handler's flag a to true. Cancelling the dialog does nothing.
 */
package app.coins;

import android.content.Context;

import app.upload.OssManager;
import app.dialog.CustomAlertDialog;

import okhttp3.Call;

public class DownloadCancelListener implements CustomAlertDialog.DialogAction {
   public final Context context;

   public DownloadCancelListener(UploadHost host, Context context) {
      this.context = context;
   }

   @Override
   public void onConfirm() {
      d.a.b.a.a.l.b_2 executionContext = OssManager.getInstance(this.context).task.a;
      if (executionContext != null) {
         d.a.b.a.a.l.a handler = executionContext.c;
         if (handler.b != null) {
            ((Call) handler.b).cancel();
         }

         handler.a = true;
      }

   }

   @Override
   public void onCancel() {
   }
}

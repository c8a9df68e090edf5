/*
 * Runnable that shows an upload fraction on the host dialog's progress bar and percentage label.
 */
package app.coins;

import app.dialog.CustomAlertDialog;

public class ProgressUpdater implements Runnable {
   public final UploadResultHandler owner;
   public final float progress;

   public ProgressUpdater(UploadResultHandler owner, float progress) {
      this.owner = owner;
      this.progress = progress;
   }

   @Override
   public void run() {
      CustomAlertDialog uploader = this.owner.host.uploader;
      int percent = (int)(this.progress * 100);
      if (uploader.dialog != null) {
         uploader.smallProgress.setMax(100);
         // Only jumps of two or more points are drawn. With the bar at 50, 0.537 gives 53 and
         // updates, while 0.51 gives 51 and is skipped.
         if (percent - uploader.smallProgress.getProgress() > 1) {
            int shown = percent * 100 / 100;
            uploader.smallProgress.setProgress(percent);
            uploader.statusView.setText(shown + "%");
         }
      }

   }
}

/*
 * Relays permission results to PermissionActivity: a grant or a denial both advance to the next
 * permission, whatever doNotAskAgain says.
 */
package app.ui.permission;

import app.common.PermissionResultCallback;

import com.my.mp3tools.ui.main.permission.PermissionActivity;

import java.util.List;

public class PermissionCallback implements PermissionResultCallback {
    public final PermissionActivity activity;

    public PermissionCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean doNotAskAgain) {
        activity.moveToNextPermission();
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        activity.moveToNextPermission();
    }

    @Override
    public void onDialogChoice(int choice) {
      // Choice 1 only sets returningFromSettings and does not advance; any other choice advances
      // at once.
      if(choice==1){
          activity.returningFromSettings = true;
      }else{
          activity.moveToNextPermission();
      }
    }
}

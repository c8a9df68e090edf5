package app.coins;

import android.content.Context;

import app.dialog.CustomAlertDialog;

public class UploadHost {
    public Context context;
    public CustomAlertDialog uploader;


    public interface UploadCallback {
    }


    public interface Listener {
    }
}

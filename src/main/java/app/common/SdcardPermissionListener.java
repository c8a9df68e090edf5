/*
 * Handles the result of the storage permission request made by SettingsClickListener. It writes
 * the refuse_sdcard preference, false from b and true from a, and then forwards to the wrapped
 * PermissionResultCallback.
 */
package app.common;

import android.content.Context;
import com.hwangjr.rxbus.RxBus;

import com.my.biz.MyApplication;

import d.j.a.f_2;
import app.model.TextItem;

import java.util.List;

public class SdcardPermissionListener implements f_2 {

    final public Context context;
    final public PermissionResultCallback listener;

    public SdcardPermissionListener(Context context, PermissionResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void b(List<String> permissions, boolean all) {
        //对应权限的onDenied()
        AppHelper.putSpValue(context, "refuse_sdcard", false);
        // On this path, services are initialized and two refresh events tagged init_sdcard and
        // userinfo are posted before the callback is told of the result.
        MyApplication.initServices();
        RxBus.get().post("refresh", new TextItem("init_sdcard"));
        RxBus.get().post("refresh", new TextItem("userinfo"));
        listener.onDenied(permissions, all);
    }

    @Override
    public void a(List<String> permissions, boolean never) {
        //对应权限的onGranted()
        AppHelper.putSpValue(context, "refuse_sdcard", true);
        listener.onGranted(permissions, never);
    }
}

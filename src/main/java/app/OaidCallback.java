package app;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.data.DeviceIds;

/**
 * Keeps the OAID that the analytics SDK answers, where LinkEventTask reads it.
 */
public class OaidCallback implements OnGetOaidListener {
    public final Context context;

    public OaidCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onGetOaid(String oaid) {
        DeviceIds.oaid = oaid;
    }
}

package app;

import android.content.Context;

import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.UnicornEventType;

import app.data.PermissionEventHandler;

/**
 * Hands the customer-service SDK the app's handler for its events: permission requests go to
 * PermissionEventHandler; the SDK handles the others itself.
 */
public class UnicornEventFactory implements EventProcessFactory {
    public final Context context;

    public UnicornEventFactory(Context context) {
        this.context = context;
    }

    @Override
    public UnicornEventBase eventOf(int eventType) {
        if (eventType == UnicornEventType.REQUEST_PERMISSION) {
            return new PermissionEventHandler(context);
        }
        return null;
    }
}

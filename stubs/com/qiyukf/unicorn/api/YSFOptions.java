// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: the init options the app sets.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SDKEvents sdkEvents;
    public boolean isPullMessageFromServer;
    public boolean isDefaultLoadMsg = true;
}

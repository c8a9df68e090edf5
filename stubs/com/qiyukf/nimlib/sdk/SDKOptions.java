// A stand-in for part of the customer-service chat SDK: the NIM SDK options the notification code reads.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
}

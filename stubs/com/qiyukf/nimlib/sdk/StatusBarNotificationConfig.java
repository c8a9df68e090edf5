// A stand-in for part of the customer-service chat SDK: its status-bar notification settings.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    /** How a tapped notification's intent carries its messages; null means MESSAGE. */
    public NotificationExtraTypeEnum notificationExtraType;
}

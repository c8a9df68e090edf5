// A stand-in for part of the customer-service chat SDK: how a notification's intent carries its messages.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    /** The message list itself, as a serializable extra. */
    MESSAGE,
    /** A JSON text naming the sessions. */
    INTENT
}

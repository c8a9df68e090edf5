// A stand-in for part of the customer-service chat SDK: the categories of its notifications, each with its NotificationManager tag.
package com.qiyukf.nimlib.notification;

public enum NotificationCategory {
    MESSAGE("com.qiyukf.nim.notification.MESSAGE");

    private final String tag;

    NotificationCategory(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

// A stand-in for part of the customer-service chat SDK: what to cancel: type 0 all notifications, 2 those of the acked sessions.
package com.qiyukf.nimlib.notification;

import com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo;

import java.util.List;

public class NotificationCancelInfo {
    private final int type;
    private final List<SessionAckInfo> sessionAckList;

    public NotificationCancelInfo(int type, List<SessionAckInfo> sessionAckList) {
        this.type = type;
        this.sessionAckList = sessionAckList;
    }

    public int getType() {
        return type;
    }

    public List<SessionAckInfo> getSessionAckList() {
        return sessionAckList;
    }
}

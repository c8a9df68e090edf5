// A stand-in for part of the customer-service chat SDK: its message store (kept in memory here, by server id).
package com.qiyukf.nimlib.session;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageStore {
    private static final Map<Long, IMMessage> BY_SERVER_ID = new ConcurrentHashMap<>();

    private MessageStore() {
    }

    public static void saveMessage(IMMessage message) {
        if (message != null) {
            BY_SERVER_ID.put(message.getServerId(), message);
        }
    }

    /** The stored messages with these server ids, in the ids' order; unknown or unparsable ids are skipped. */
    public static List<IMMessage> queryMessagesByServerIds(List<String> serverIds) {
        List<IMMessage> result = new ArrayList<>();
        if (serverIds == null) {
            return result;
        }
        for (String id : serverIds) {
            try {
                IMMessage message = BY_SERVER_ID.get(Long.parseLong(id));
                if (message != null) {
                    result.add(message);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }
}

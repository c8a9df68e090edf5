// A stand-in for part of the customer-service chat SDK: the app's hook for the status-bar text of a message.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    /** Text shown for the message, or null/empty for the default. */
    String makeNotifyContent(String nick, IMMessage message);
}

// A stand-in for part of the customer-service chat SDK: the status-bar text hook that may return styled text.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomizationCompat extends MessageNotifierCustomization {
    /** Text shown for the message, or null/empty for the default. */
    CharSequence makeNotifyContentChars(String nick, IMMessage message);
}

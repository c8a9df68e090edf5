// A stand-in for part of the customer-service chat SDK: per-message push options.
package com.qiyukf.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** Whether team push texts start with the sender's nick. */
    public boolean enablePushNick = true;
}

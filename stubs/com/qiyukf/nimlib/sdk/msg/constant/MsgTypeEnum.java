// A stand-in for part of the customer-service chat SDK: the kinds of chat message.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(0, ""),
    image(1, "[图片]"),
    audio(2, "[语音]"),
    video(3, "[视频]"),
    location(4, "[位置]"),
    notification(5, "[通知]"),
    file(6, "[文件]"),
    avchat(7, "[音视频通话]"),
    tip(10, "[提醒]"),
    nrtc_netcall(11, "[网络通话]"),
    custom(100, "[消息]");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public int getValue() {
        return value;
    }

    /** Short text standing for a message of this kind. */
    public String getSendMessageTip() {
        return sendMessageTip;
    }
}

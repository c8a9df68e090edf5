// A stand-in for part of the customer-service chat SDK: the status-bar texts of the NIM SDK (%s is the sender's nick).
package com.qiyukf.nimlib.sdk;

public class NimStrings {
    public String status_bar_image_message = "%s发来一张图片";
    public String status_bar_audio_message = "%s发来一段语音";
    public String status_bar_video_message = "%s发来一段视频";
    public String status_bar_file_message = "%s发来一个文件";
    public String status_bar_location_message = "%s发来一个位置";
    public String status_bar_notification_message = "%s: 群通知";
    public String status_bar_custom_message = "%s发来一条消息";
    public String status_bar_avchat_message = "%s发来一个音视频通话";
    public String status_bar_tip_message = "%s: 提醒消息";
    public String status_bar_unsupported_message = "%s发来一条消息";
    public String status_bar_hidden_message_content = "你收到一条新消息";
}

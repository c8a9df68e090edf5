/*
 * Abstract base for status-bar notification styles. Subclasses supply the notify id, title,
 * content, tap intent, decoration and cancellation for incoming messages, while this class holds
 * the Context and offers shared helpers. buildContent picks the text shown for a message by
 * preferring, in order: its push content, then a configured notifier customization, then the
 * message's own content, then a per-type template from the configured strings. toSessionJson turns
 * messages into a JSON array of uuid, session id, session type and time. getAppName resolves the
 * application label that styles can show when message details are hidden.
 */
package com.qiyukf.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qiyukf.nimlib.NimConfig;
import com.qiyukf.nimlib.log.core.base.Logger;
import com.qiyukf.nimlib.sdk.msg.MessageNotifierCustomization;
import com.qiyukf.nimlib.sdk.msg.MessageNotifierCustomizationCompat;
import com.qiyukf.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.util.CollectionUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 通知栏样式抽象类，定义了自定义通知栏的各个元素
 * </pre>
 */
public abstract class NotificationStyle {

    /**
     * Read by getAppName and by subclasses, for example when UnfoldedStyle creates its
     * PendingIntent, so it must be set before either runs.
     */
    public Context context;

    public NotificationStyle(Context context) {
        this.context = context;
    }

    /**
     * 获取当前会话的标题
     *
     * @param message    当前的一条消息
     * @param notifyId   当前会话的notify id
     * @param messages   当前的消息列表
     * @param fromName   发起消息的人
     * @param isHideInfo 是否隐藏消息体
     * @return 状态栏的提示 title
     */
    public abstract String getTitle(
        com.qiyukf.nimlib.session.IMMessageImpl message,
        int notifyId,
        Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages,
        String fromName,
        boolean isHideInfo
    );

    /**
     * @param message IMMessage
     * @return 对应的 notifyId
     */
    public abstract int getNotifyId(com.qiyukf.nimlib.session.IMMessageImpl message);

    /**
     * Builds the intent fired when the notification is tapped; UnfoldedStyle uses only the first
     * value of the map.
     */
    public abstract PendingIntent buildPendingIntent(Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages);

    /**
     * 获取当前会话的内容
     *
     * @param message    当前的一条消息
     * @param fromName   发起消息的人
     * @param messages   当前的消息列表
     * @param isHideInfo 是否隐藏消息体
     * @return 状态栏的提示文案
     */
    public abstract CharSequence getContent(
        com.qiyukf.nimlib.session.IMMessageImpl message,
        String fromName,
        Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages,
        boolean isHideInfo
    );

    /**
     * 添加自定义内容到当前的通知栏中
     *
     * @param notification 当前待发送的通知栏 notification
     * @param notifyId     当前会话的 notify id
     */
    public abstract void decorate(Notification notification, int notifyId);

    /**
     * Removes posted notifications as described by info; each style decides which notify ids that
     * covers.
     */
    public abstract void cancel(@NonNull NotificationManager manager, @NonNull NotificationCancelInfo info);

    /**
     * An empty list gives "[]". Null entries are skipped, and an entry whose fields throw while
     * being read is logged and dropped while the remaining messages are still written.
     */
    public static String toSessionJson(List<IMMessage> messages) {
        JSONArray array = new JSONArray();
        if (CollectionUtil.isEmpty(messages)) {
            return array.toString();
        }
        for (IMMessage message : messages) {
            if (message == null) {
                continue;
            }
            JSONObject object = new JSONObject();
            try {
                // putOpt leaves a key out when its value is null, so a message without a uuid
                // yields an object with no "uuid" field.
                object.putOpt("uuid", message.getUuid());
                object.putOpt("sessionId", message.getSessionId());
                // A null session type throws here, inside the try, so that message is not added to
                // the array.
                object.putOpt("sessionType", message.getSessionType().getValue());
                object.putOpt("time", message.getTime());
                array.put(object);
            } catch (Throwable e) {
                Logger.error("NotificationStyle");
            }
        }
        return array.toString();
    }

    /**
     * 获取应用程序的名字
     *
     * @return 获取并构造应用程序名字
     */
    public final String getAppName() {
        String appName;
        // A labelRes of 0 means there is no label resource to load, so the label is asked of
        // PackageManager instead; if the package lookup fails, info stays null and the result is
        // "".
        if (context.getApplicationInfo().labelRes == 0) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = null;
            try {
                info = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            appName = info != null ? (String) pm.getApplicationLabel(info) : "";
        } else {
            appName = context.getString(context.getApplicationInfo().labelRes);
        }

        return appName;
    }

    /**
     * Returns the first non-empty choice among push content, customization output and message
     * content, and otherwise a type template. For example, a team message with push content "hi",
     * enablePushNick on and fromNick "Ann" gives "Ann: hi".
     */
    public static CharSequence buildContent(com.qiyukf.nimlib.session.IMMessageImpl message, String fromNick) {
        // 如果设置了推送内容，那么直接返回推送内容
        if (!TextUtils.isEmpty(message.getPushContent())) {
            if ((message.getSessionType() == SessionTypeEnum.Team || message.getSessionType() == SessionTypeEnum.SUPER_TEAM) && message.getConfig().enablePushNick) {
                return fromNick + ": " + message.getPushContent();
            } else {
                return message.getPushContent();
            }
        } else {
            // 检查是否设置了通知内容定制
            MessageNotifierCustomization customization = NimConfig.getOptions().messageNotifierCustomization;
            // The compat interface returns a CharSequence, so styled text can pass through. An
            // empty or null payload falls through to the default rules below.
            if (customization != null) {
                CharSequence payload;
                if (customization instanceof MessageNotifierCustomizationCompat) {
                    payload = ((MessageNotifierCustomizationCompat) customization).makeNotifyContentChars(fromNick, message);
                } else {
                    payload = customization.makeNotifyContent(fromNick, message);
                }
                if (!TextUtils.isEmpty(payload)) {
                    return payload;
                }
            }

            // Text messages always take this branch, even with empty content, and so do other
            // types that carry content. Team and super-team sessions get the sender prefix, e.g.
            // "Ann: hello"; other sessions show the bare content.
            if (message.getMsgType() == MsgTypeEnum.text || !TextUtils.isEmpty(message.getContent())) {
                if (message.getSessionType() == SessionTypeEnum.Team || message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                    return fromNick + ": " + message.getContent();
                } else {
                    return message.getContent();
                }
            }
            // Each remaining type formats its configured template with the sender's nick, except
            // nrtc_netcall, which uses the enum's own tip. Types not listed fall to the
            // unsupported-message template.
            switch (message.getMsgType()) {
                case image:
                    return String.format(NimConfig.getStrings().status_bar_image_message, fromNick);
                case audio:
                    return String.format(NimConfig.getStrings().status_bar_audio_message, fromNick);
                case video:
                    return String.format(NimConfig.getStrings().status_bar_video_message, fromNick);
                case file:
                    return String.format(NimConfig.getStrings().status_bar_file_message, fromNick);
                case location:
                    return String.format(NimConfig.getStrings().status_bar_location_message, fromNick);
                case notification:
                    return String.format(NimConfig.getStrings().status_bar_notification_message, fromNick);
                case custom:
                    return String.format(NimConfig.getStrings().status_bar_custom_message, fromNick);
                case avchat:
                    return String.format(NimConfig.getStrings().status_bar_avchat_message, fromNick);
                case tip:
                    return String.format(NimConfig.getStrings().status_bar_tip_message, fromNick);
                case nrtc_netcall:
                    return MsgTypeEnum.nrtc_netcall.getSendMessageTip();
                case text:
                default:
                    return String.format(NimConfig.getStrings().status_bar_unsupported_message, fromNick);
            }
        }
    }
}

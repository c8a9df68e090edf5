/*
 * Gives each message its own notification, keyed by the absolute value of its server id cast to
 * int. getNotifyId records every server id in notifyIds, and cancel later relies on that set.
 * Cancel-all removes every recorded notification. Session-ack cancellation looks the recorded ids
 * up in MessageStore and cancels only messages whose session was read at or after their time.
 * Title and content show the sender and message text, or the app name and a hidden-content string
 * when details are hidden. Tapping opens the launcher component carrying the first message.
 */
package com.qiyukf.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qiyukf.nimlib.NimConfig;
import com.qiyukf.nimlib.log.core.base.Logger;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.SessionAckInfo;
import com.qiyukf.nimlib.session.MessageStore;
import com.qiyukf.nimlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 消息通知全部展开的风格
 *
 * 每条消息以其 serverId 作为 notifyId 单独展示，
 * 如果点击 Notification，则跳转到该条消息对应页面
 * </pre>
 */
public final class UnfoldedStyle extends NotificationStyle {

    /**
     * Server ids of posted notifications. They are kept as long and turned back into notify ids
     * with Math.abs((int) id), the same conversion as notifyIdOf, so cancel targets the ids that
     * were posted.
     */
    private final HashSet<Long> notifyIds = new HashSet<>();

    public UnfoldedStyle(Context context) {
        super(context);
    }

    @Override
    public final String getTitle(com.qiyukf.nimlib.session.IMMessageImpl message,
                                 int notifyId,
                                 Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages,
                                 String fromName,
                                 boolean isHideInfo) {
        String title = fromName;
        if (isHideInfo) {
            // With details hidden, the sender's name is replaced by the application label so the
            // title does not reveal who wrote.
            title = getAppName();
        }
        return title;
    }

    @Override
    public final int getNotifyId(com.qiyukf.nimlib.session.IMMessageImpl message) {
        // Only ids recorded here can be cancelled later, so each posted message must pass through
        // this method. A null message records nothing and gets id 0.
        if (message != null) {
            notifyIds.add(message.getServerId());
        }

        return notifyIdOf(message);
    }

    private static int notifyIdOf(IMMessage message) {
        if (message != null) {
            // The cast keeps the low 32 bits. For example, server id 5000000000 becomes 705032704,
            // so ids that differ by a multiple of 2^32 share one notification slot.
            return Math.abs((int) message.getServerId());
        }
        return 0;
    }

    @Override
    public final PendingIntent buildPendingIntent(Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages) {
        IMMessage message = null;
        Intent intent = new Intent();
        intent.setComponent(NotificationLauncher.getComponent());
        if (messages != null && messages.size() > 0) {
            // 只传递第一条消息
            message = (com.qiyukf.nimlib.session.IMMessageImpl) messages.values().toArray()[0];
            ArrayList<IMMessage> pushMessages = new ArrayList<>();
            pushMessages.add(message);
            NotificationExtraTypeEnum extraType;
            StatusBarNotificationConfig config = NimConfig.getOptions().statusBarNotificationConfig;
            // 未配置时默认为 MESSAGE
            extraType = (config != null && config.notificationExtraType != null) ? config.notificationExtraType : NotificationExtraTypeEnum.MESSAGE;
            switch (extraType) {
                case INTENT:
                    String json = toSessionJson(pushMessages);
                    intent.putExtra("com.qiyukf.nim.EXTRA.NOTIFY_SESSION_CONTENT", json);
                    break;
                default:
                    intent.putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", pushMessages);
                    break;
            }
        }

        // SINGLE_TOP with CLEAR_TOP reuses an existing launcher activity instead of stacking a new
        // one. NEW_TASK is added because the start comes from a notification rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Logger.debug("UnfoldedNotification");

        // 以消息的 notifyId 作为 requestCode
        int notifyId = notifyIdOf(message);
        // Because the request code equals the notify id and FLAG_UPDATE_CURRENT is set, a later
        // message with the same id replaces the extras of the earlier PendingIntent instead of
        // creating a second one.
        return PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final void cancel(@NonNull NotificationManager manager, @NonNull NotificationCancelInfo cancelInfo) {
        // 0: 取消全部通知；2: 按会话已读信息取消对应通知
        int type = cancelInfo.getType();
        // Removing through the iterator empties the set while it is being walked, avoiding a
        // ConcurrentModificationException.
        if (type == 0) {
            Iterator<Long> it = notifyIds.iterator();
            while (it.hasNext()) {
                long notifyId = it.next();
                manager.cancel(NotificationCategory.MESSAGE.getTag(), Math.abs((int) notifyId));
                it.remove();
            }
        } else if (type == 2) {
            // With nothing recorded there is nothing to cancel, so the store query is skipped.
            if (CollectionUtil.isEmpty(notifyIds)) {
                Logger.debug("UnfoldedNotification");
                return;
            }
            List<SessionAckInfo> sessions = cancelInfo.getSessionAckList();
            if (!CollectionUtil.isEmpty(sessions)) {
                // Recorded server ids are looked up as strings. Ids whose messages are not found
                // or not acknowledged stay in notifyIds for a later cancel.
                List<String> notifyIdList = CollectionUtil.map(notifyIds, true, String::valueOf);
                List<IMMessage> list = MessageStore.queryMessagesByServerIds(notifyIdList);
                List<IMMessage> matches = CollectionUtil.filter(list, message -> isAckedMessage(sessions, message));
                for (IMMessage match : matches) {
                    long serverId = match.getServerId();
                    manager.cancel(NotificationCategory.MESSAGE.getTag(), Math.abs((int) serverId));
                    notifyIds.remove(serverId);
                }
            }
        }
    }

    /**
     * A null message, or one missing its session id or type, never counts as acknowledged.
     */
    private static Boolean isAckedMessage(List<SessionAckInfo> sessions, IMMessage message) {
        if (message == null) {
            return false;
        }
        String sessionId = message.getSessionId();
        SessionTypeEnum sessionType = message.getSessionType();
        if (TextUtils.isEmpty(sessionId) || null == sessionType) {
            return false;
        }
        long timestamp = message.getTime();
        return CollectionUtil.anyMatch(sessions, session -> isAcked(sessionId, sessionType, timestamp, session));
    }

    /**
     * A message is acknowledged when the session id and type match and its time is not after the
     * ack time. For example, with ack time 1000, a message at 1000 is cancelled and one at 1001 is
     * kept.
     */
    private static Boolean isAcked(String sessionId, SessionTypeEnum sessionType, long timestamp, SessionAckInfo session) {
        return (session != null &&
            sessionId.equals(session.getSessionId()) &&
            sessionType == session.getSessionType() &&
            timestamp <= session.getTime());
    }

    @Override
    public final CharSequence getContent(com.qiyukf.nimlib.session.IMMessageImpl message,
                                         String fromName,
                                         Map<String, com.qiyukf.nimlib.session.IMMessageImpl> messages,
                                         boolean isHideInfo) {

        // Hidden mode shows a fixed configured string instead of the text built by buildContent.
        return isHideInfo ?
            NimConfig.getStrings().status_bar_hidden_message_content : buildContent(message, fromName);

    }

    @Override
    public final void decorate(Notification notification, int notifyId) {
        // 无需额外设置
    }

}

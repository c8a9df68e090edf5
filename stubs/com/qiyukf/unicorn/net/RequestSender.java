// A stand-in for part of the customer-service chat SDK: sends a request to its customer-service server. This build has no such server: every request fails with code 408 and an IOException.
package com.qiyukf.unicorn.net;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;

import java.io.IOException;

public final class RequestSender {
    /** Result code of a request that got no answer. */
    public static final int CODE_NO_ANSWER = 408;

    private static final String DEFAULT_SESSION_ID = "-1";

    private RequestSender() {
    }

    /** The session id used when the request belongs to no chat session. */
    public static String defaultSessionId() {
        return DEFAULT_SESSION_ID;
    }

    public static Pending send(Object request, String sessionId) {
        return new Pending(request, sessionId);
    }

    /** A sent request; the callback gets its outcome (at once, since there is no server). */
    public static final class Pending {
        private final Object request;
        private final String sessionId;

        Pending(Object request, String sessionId) {
            this.request = request;
            this.sessionId = sessionId;
        }

        @SuppressWarnings("unchecked")
        public void setCallback(RequestCallbackWrapper callback) {
            if (callback != null) {
                callback.onResult(CODE_NO_ANSWER, null, new IOException("no customer-service server in this build: "
                        + (request == null ? "null" : request.getClass().getSimpleName()) + " for session " + sessionId));
            }
        }
    }
}

/*
 * Sends two startup requests over the default session: an init request whose reply is ignored, and
 * a push-token report that can be sent again on each call until a 200 reply records it as
 * reported.
 */
package com.qiyukf.unicorn.init;

import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.config.SdkConfig;
import com.qiyukf.unicorn.net.RequestSender;
import com.qiyukf.unicorn.protocol.message.request.InitRequest;
import com.qiyukf.unicorn.protocol.message.request.TokenRequest;

public final class Bootstrap {

    public static void sendInitRequest() {
        InitRequest initRequest = new InitRequest();
        initRequest.prepare();
        // The empty callback drops every result, including failures, so nothing here retries the
        // init request.
        RequestSender.send(initRequest, RequestSender.defaultSessionId()).setCallback(new RequestCallbackWrapper() {
            @Override
            public final void onResult(int code, Object result, Throwable exception) {
            }
        });
    }

    public static void sendTokenRequest() {
        // Once the reported flag is set, later calls send nothing.
        if (!SdkConfig.isPushTokenReported()) {
            String pushToken = SdkConfig.getPushToken();
            // With no stored token there is nothing to report, and the flag stays unset so a later
            // call can still send it.
            if (TextUtils.isEmpty(pushToken)) {
                return;
            }
            TokenRequest tokenRequest = new TokenRequest();
            tokenRequest.setToken(pushToken);
            RequestSender.send(tokenRequest, RequestSender.defaultSessionId()).setCallback(new RequestCallbackWrapper() {
                @Override
                public final void onResult(int code, Object result, Throwable exception) {
                    // Only a successful response marks the token as reported
                    if (code == 200) {
                        SdkConfig.setPushTokenReported();
                    }
                }
            });
        }
    }
}

// A stand-in for part of the customer-service chat SDK: the request that reports the device's push token to its server.
package com.qiyukf.unicorn.protocol.message.request;

public class TokenRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

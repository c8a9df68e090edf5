package com.my.mylib.bizinterface.model;

/**
 * Reply of SendAuthCode: the code sent to the phone, which the client compares with what the user types.
 */
public class SmsResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    private String authcode;

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}

/*
 * Holds a token response: status and descinfo, a token string, an expire time and an app key, with
 * plain accessors and a debugging toString.
 */
package com.my.mylib.bizinterface.model;

/**
 * 阿里云Token
 */
public class AliyunToken {

    private String status;
    private String descinfo;
    /**
     * Unlike status and descinfo, these three fields are capitalized.
     */
    private String Token;
    /**
     * An int with no unit stated in this class.
     */
    private int ExpireTime;
    private String Appkey;

    public String getAppkey() {
        return Appkey;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public int getExpireTime() {
        return ExpireTime;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return Token;
    }

    public void setAppkey(String appkey) {
        // The parameter is lowercase while the field is capitalized, so the plain assignment
        // reaches the field without this.
        Appkey = appkey;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setExpireTime(int expireTime) {
        ExpireTime = expireTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        Token = token;
    }

    @Override
    public String toString() {
        return new StringBuilder("AliyunToken{status='")
                .append(status)
                .append('\'')
                .append(", descinfo='")
                .append(descinfo)
                .append('\'')
                .append(", Token='")
                .append(Token)
                .append('\'')
                .append(", ExpireTime=")
                .append(ExpireTime)
                .append(", Appkey='")
                .append(Appkey)
                .append('\'')
                .append('}')
                .toString();
    }
}

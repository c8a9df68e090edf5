// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: the visitor's identity.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String data;
}

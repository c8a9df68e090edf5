// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: event type numbers.
package com.qiyukf.unicorn.api.event;

public final class UnicornEventType {

    public static final int CLICK_URL = 1;
    public static final int CONNECT_CUSTOMER_SERVICE = 4;
    public static final int REQUEST_PERMISSION = 5;

    private UnicornEventType() {
    }
}

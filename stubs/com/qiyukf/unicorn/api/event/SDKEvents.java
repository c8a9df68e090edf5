// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: the app's event handlers.
package com.qiyukf.unicorn.api.event;

public class SDKEvents {

    public EventProcessFactory eventProcessFactory;
}

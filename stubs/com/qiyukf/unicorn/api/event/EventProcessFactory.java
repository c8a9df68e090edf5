// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: maps an event type to its handler.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}

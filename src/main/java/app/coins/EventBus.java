package app.coins;

import java.util.concurrent.ConcurrentHashMap;

public class EventBus {
    public static volatile EventBus instance;
    public final e.a.r.c_2<Object> subject;

    public EventBus() {
        e.a.r.c_2 created = new e.a.r.a<>();
        // 包装为串行化的主题，保证线程安全
        this.subject = !(created instanceof e.a.r.b_2) ? new e.a.r.b_2(created) : created;
        new ConcurrentHashMap<>();
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }


}

/*
 * Singleton that funnels events into RxBus. Callers push with subject.onNext from any thread, and
 * the serialized subject delivers one event at a time to the single subscription made in the
 * constructor. That subscription posts each CoinsEvent to RxBus under its tag and any other event
 * untagged, and errors are logged.
 */
package app.coins;

import java.util.concurrent.ConcurrentHashMap;

import com.hwangjr.rxbus.RxBus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {
    public static volatile EventBus instance;
    public final Subject<Object> subject;

    public EventBus() {
        Subject<Object> created = PublishSubject.create();
        // 包装为串行化的主题，保证线程安全
        this.subject = created.toSerialized();
        new ConcurrentHashMap<>();
        // 交给应用唯一的总线: 带标签的事件按其标签投递
        this.subject.subscribe(event -> {
            if (event instanceof CoinsEvent) {
                RxBus.get().post(((CoinsEvent) event).tag, event);
            } else {
                RxBus.get().post(event);
            }
        }, error -> android.util.Log.e("EventBus", "coins event not delivered", error));
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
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

/*
 * Keeps, per event key, a list of observers registered through intercepted calls and delivers
 * events to them. updateObserver accepts only calls whose method or declaring class carries
 * Subscribe and whose arguments are an Observer and a Boolean: true adds the observer once and
 * notifies the HandlerBridge, false removes it. dispatchEvent hands the call's first argument to
 * every observer stored under the key. Lists are created under the map lock and changed or copied
 * under their own lock.
 */
package com.qiyukf.nimlib.event;

import android.os.Handler;

import com.qiyukf.nimlib.log.internal.wrapper.Logger;
import com.qiyukf.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 观察者观察到的事件管理
 */
public final class ObserverManager {
    /**
     * Lists are created on first registration and stay in the map even after their last observer
     * is removed.
     */
    private final Map<String, List<Observer>> observers = new ConcurrentHashMap<>();

    private final HandlerBridge dispatcher;

    public ObserverManager(Handler handler) {
        this.dispatcher = new HandlerBridge(handler);
    }

    public final boolean updateObserver(EventCall eventCall) {
        if (eventCall.getMethod().getDeclaringClass().getAnnotation(Subscribe.class) == null
                && eventCall.getMethod().getAnnotation(Subscribe.class) == null) {
            return false;
        }
        Object[] args = eventCall.getArgs();
        if (args == null || args.length != 2 || !(args[0] instanceof Observer) || !(args[1] instanceof Boolean)) {
            return false;
        }
        Observer observer = (Observer) args[0];
        boolean observe = (Boolean) args[1];
        if (observe) {
            String key = eventCall.getKey();
            List<Observer> value = observers.get(key);
            if (value == null) {
                // The second lookup inside the lock stops two threads registering under a new key
                // from each putting a list, which would drop one observer.
                synchronized (observers) {
                    value = observers.get(key);
                    if (value == null) {
                        value = new ArrayList<>();
                        observers.put(key, value);
                    }
                }
            }
            boolean added = false;
            synchronized (value) {
                if (!value.contains(observer)) {
                    value.add(observer);
                    added = true;
                }
            }
            if (added) {
                logObserverChange(true, key);
            }
            // the handler bridge is informed even when the observer was already registered
            dispatcher.onObserverRegistered(eventCall.getKey(), observer);
        } else {
            String key = eventCall.getKey();
            List<Observer> value = observers.get(key);
            // Unregistering under an unknown key changes nothing but still returns true.
            if (value != null) {
                synchronized (value) {
                    value.remove(observer);
                }
                logObserverChange(false, key);
            }
        }
        return true;
    }

    public final boolean dispatchEvent(EventCall eventCall) {
        String methodName = eventCall.getKey();
        List<Observer> value = observers.get(methodName);
        if (value != null) {
            List<Observer> clone;
            synchronized (value) {
                // The copy lets observers register or unregister from inside onEvent, and keeps
                // callbacks outside the list lock.
                clone = new ArrayList<>(value);
            }
            for (Observer observer : clone) {
                // Requires at least one argument, since only index 0 is read.
                observer.onEvent(eventCall.getArgs()[0]);
            }
            // Returns true for any key ever registered, even if its list is now empty.
            return true;
        } else {
            return false;
        }
    }

    private static void logObserverChange(boolean add, String observerName) {
        new StringBuilder("ObserverManager ").append(add ? "add " : "remove ").append(observerName);
        Logger.L();
    }
}

// A stand-in for part of the customer-service chat SDK: one call to an SDK service method (method, arguments and its event key).
package com.qiyukf.nimlib.event;

import java.lang.reflect.Method;

public final class EventCall {
    private final Method method;
    private final Object[] args;
    private final String key;

    /** The key is the method's declaring interface and name: "pkg.Service/observeX". */
    public EventCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
        this.key = method.getDeclaringClass().getName() + "/" + method.getName();
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    public String getKey() {
        return key;
    }
}

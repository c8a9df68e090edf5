/*
 * Callback with a single no-argument method, called when an action completes.
 */
package d.m.a.callback;

/**
 * 一个很简单的action回调
 */
public interface ActionCallback {
    void onCompleted();
}

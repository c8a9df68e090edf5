/*
 * Generic one-method callback that receives a single result value when an operation completes.
 */
package app.player.callback;

public interface Callback2<T> {
    void onComplete(T t);
}

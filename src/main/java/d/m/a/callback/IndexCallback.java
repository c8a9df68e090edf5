/*
 * Callback that reports a chosen position as an int index.
 */
package d.m.a.callback;

public interface IndexCallback {

    void onSelected(int index);


}

/*
 * Implements UploadHost.Listener and keeps only the Callback2 it is given; the UploadHost argument
 * is not stored.
 */
package app.coins;

public class PayHandler implements UploadHost.Listener {

    public final UploadHost.Callback2 callback;

    public PayHandler(UploadHost orderStore, UploadHost.Callback2 callback) {
        this.callback = callback;
    }

}

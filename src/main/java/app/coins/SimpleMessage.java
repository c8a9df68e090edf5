/*
 * Message type whose constructor takes one string and stores nothing.
 */
package app.coins;

public class SimpleMessage {
    public SimpleMessage(String renew_pay_success) {
    }
}

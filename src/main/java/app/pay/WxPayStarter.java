/*
 * Runnable that calls syncPaymentInfo on the CoinManager obtained for the WeChat manager's current
 * context.
 */
package app.pay;

import app.coins.CoinManager;

public class WxPayStarter implements Runnable {
    public final WxPayManager manager;

    public WxPayStarter(WxPayManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        CoinManager.getInstance(manager.context).syncPaymentInfo();
    }
}

package app.coins;

import app.net.AdRequest;

/**
 * Ad/attribution events reported through LinkEventTask.
 */
public class AdCoins {

    /**
     * The listener of one attribution event: its event type and the value kept when the server accepts
     * it (type "3", the daily retention report, keeps the day as "isRetainToday").
     */
    public static class AdCallback implements AdRequest.Listener {
        public String type;
        public String value;

        public AdCallback(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }
}

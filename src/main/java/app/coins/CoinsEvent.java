/*
 * Event carrying a tag and a coin count as strings; the first constructor argument becomes the
 * tag.
 */
package app.coins;

public class CoinsEvent {
    public String tag;
    public String coins;

    public CoinsEvent(String coins, String coins2) {
        this.tag = coins;
        this.coins = coins2;
    }
}
